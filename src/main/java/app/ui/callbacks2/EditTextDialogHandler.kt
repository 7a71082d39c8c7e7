/*
 * One callback class serves several edit-text dialog events. It reads the dialog's binding each
 * time it runs instead of keeping a reference.
 */
package app.ui.callbacks2

import android.text.Editable
import views.ViewUtils
import com.dorvitec.dorvitec.databinding.DialogEditTextBinding
import com.dorvitec.ui.common.fragment.AbsEditTextDialog
import state.cache.WindowUtils

// onDismiss selects the event: 0 clears the text, 1 reacts to text changes, 2 submits, any other closes the dialog.
class EditTextDialogHandler(val argument: AbsEditTextDialog, val onDismiss: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.onDismiss) {
            0 -> {
                val binding1 = argument.bindingImpl.requireBinding() as DialogEditTextBinding
                binding1.editText.setText("")
                return
            }

            1 -> {
                val subject = p1 as Editable?
                val binding2 = argument.bindingImpl.requireBinding() as DialogEditTextBinding
                // The icon shows only when the text has a non-whitespace character; null or blank
                // text hides it.
                ViewUtils.setVisible(binding2.ivIcon, subject?.isNotBlank() == true)
                argument.onTextChanged(subject)
                return
            }

            2 -> {
                argument.submit()
                return
            }

            else -> {
                // Closes through the hosting DialogFragment without checking saved state, so it
                // still works after state is saved; does nothing if no host is found.
                WindowUtils.findDialogFragment(argument)?.dismissAllowingStateLoss()
                return
            }
        }
    }
}
