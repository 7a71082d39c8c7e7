/*
 * Callback that takes a BaseDialog and hides the soft keyboard on its window before dismissal; it
 * does nothing when the dialog has no window.
 */
package app.ui.callbacks2

import app.time.logDebug
import app.dialog.base.BaseDialog
import state.cache.WindowUtils

class DismissDialogHandler : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val window = (p1 as BaseDialog).window
        if (window != null) {
            logDebug("hide ime before dismiss")
            WindowUtils.hideInput(window, window.decorView)
        }
    }

    companion object {
        @JvmField
        val INSTANCE: DismissDialogHandler = DismissDialogHandler()
    }
}
