/*
 * Fills a BottomTipDialog's title, message and button, and wires the button click with onClick and
 * the dialog; null title or message texts become empty strings.
 */
package dialog

import app.ui.callbacks.SwitchingLambda
import views.setOnClick
import app.dialog.base.BaseDialog
import views.ViewUtils

class BottomTipBinder(
    private val titleText: String?,
    private val messageText: String?,
    private val buttonText: String,
    private val onClick: (BaseDialog) -> Unit
) : Function1<BaseDialog, Unit> {
    override fun invoke(dialog: BaseDialog) {
        val sheetDialog = dialog as BottomTipDialog
        // If the views do not exist yet, it returns without changing anything.
        val binding = sheetDialog.holder ?: return
        binding.title.text = titleText.orEmpty()
        binding.contentView.text = messageText.orEmpty()
        binding.primaryButton.text = buttonText
        binding.primaryButton.setOnClick(null, SwitchingLambda(19, onClick, sheetDialog))
    }
}
