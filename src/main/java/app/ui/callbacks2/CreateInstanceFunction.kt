/*
 * Wraps the MessageJsonBuilder object as a no-argument function, so code that expects a factory
 * lambda can receive it.
 */
package app.ui.callbacks2

import app.mirera.MessageJsonBuilder

class CreateInstanceFunction : () -> MessageJsonBuilder {
    override fun invoke(): MessageJsonBuilder {
        return MessageJsonBuilder
    }

    companion object {
        /**
         * Shared factory; each invocation returns the MessageJsonBuilder.
         */
        val FACTORY: CreateInstanceFunction = CreateInstanceFunction()
    }
}
