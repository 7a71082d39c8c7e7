/*
 * A validator function that accepts every string, shared through ACCEPT_ALL.
 */
package app.widget

internal class AcceptAllValidator : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return true
    }

    companion object {
        @JvmField
        val ACCEPT_ALL = AcceptAllValidator()
    }
}
