/*
 * Runs one TestDialog action chosen by kind: dismiss, show a fixed toast, wire the close and value
 * views to those two actions, or, for any other kind, hide the keyboard. Kind 2 has to run before
 * taps on ivClose or tvValue reach kinds 0 and 1.
 */
package app.ui.callbacks2

import app.toast2.ToastBuilder
import com.dorvitec.dorvitec.databinding.DialogEditTextBinding
import com.dorvitec.ui.common.fragment.TestDialog
import state.cache.WindowUtils
import views.setOnClick

class TestDialogClickHandler(
    private val dialog: TestDialog,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> {
                val toast = ToastBuilder()
                toast.container = dialog.container
                toast.text = "This is toast."
                toast.show()
            }
            // Wires ivClose to kind 0 and tvValue to kind 1; running this again replaces the
            // earlier click actions.
            2 -> {
                (dialog.bindingImpl.binding as DialogEditTextBinding).ivClose.setOnClick(null, TestDialogClickHandler(dialog, 0))
                (dialog.bindingImpl.binding as DialogEditTextBinding).tvValue.setOnClick(null, TestDialogClickHandler(dialog, 1))
            }
            else -> {
                val window = dialog.window
                // With no window yet the keyboard is left alone.
                if (window != null) {
                    val decorView = window.decorView
                    WindowUtils.hideKeyboard(window, decorView)
                }
            }
        }
    }
}
