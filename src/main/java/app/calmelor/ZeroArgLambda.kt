/*
 * Callable with no arguments: mode 0 builds a new ShareContent on each call, and any other mode
 * returns Unit.
 */
package app.calmelor

import app.sharing.ShareContent

class ZeroArgLambda(private val mode: Int) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> ShareContent()
        else -> Unit
    }

    companion object {
        @JvmField
        val factory = ZeroArgLambda(0)

        @JvmField
        val noOp = ZeroArgLambda(1)
    }
}
