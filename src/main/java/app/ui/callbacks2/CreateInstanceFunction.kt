package app.ui.callbacks2

import app.mirera.MessageJsonBuilder

class CreateInstanceFunction : () -> MessageJsonBuilder {
    override fun invoke(): MessageJsonBuilder {
        return MessageJsonBuilder()
    }

    companion object {
        /**
         * Shared factory; each invocation still returns a new MessageJsonBuilder.
         */
        val FACTORY: CreateInstanceFunction = CreateInstanceFunction()
    }
}
