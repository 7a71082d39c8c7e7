/*
 * Fills a StronglyCenterDialogV2: it sets the labels of both buttons and both text views and
 * attaches click handlers to the two buttons. Every access goes through bindingImpl.requireBinding
 * with a cast to StronglyCenterDialogBinding, so any other dialog or binding type makes the cast
 * throw.
 */
package dialog

import app.device4.UiActionHandler
import views.setOnClick
import app.ui.callbacks.SwitchingLambda
import app.dialog.base.BaseDialog
import com.dorvitec.module.base.databinding.StronglyCenterDialogBinding
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import views.ViewUtils

class CenterDialogBinder(
    private val titleText: String?,
    private val messageText: String?,
    private val confirmText: String,
    private val cancelText: String,
    private val onConfirm: (BaseDialog) -> Unit
) : Function1<BaseDialog, Unit> {
    override fun invoke(dialog: BaseDialog) {
        val centerDialog = dialog as StronglyCenterDialogV2
        (centerDialog.bindingImpl.requireBinding() as StronglyCenterDialogBinding).btnSure.text = titleText
        val bindingImpl = centerDialog.bindingImpl
        // When messageText is null, the cancel button keeps the label it already has.
        if (messageText != null) {
            (bindingImpl.requireBinding() as StronglyCenterDialogBinding).btnCancel.text = messageText
        }
        val btnSure = (bindingImpl.requireBinding() as StronglyCenterDialogBinding).btnSure
        // Only this button receives onConfirm; the cancel button gets a separate UiActionHandler
        // on the same dialog.
        btnSure.setOnClick(null, SwitchingLambda(20, onConfirm, centerDialog))
        (bindingImpl.requireBinding() as StronglyCenterDialogBinding).tvTitle.text = confirmText
        (bindingImpl.requireBinding() as StronglyCenterDialogBinding).tvContent.text = cancelText
        val btnCancel = (bindingImpl.requireBinding() as StronglyCenterDialogBinding).btnCancel
        btnCancel.setOnClick(null, UiActionHandler(centerDialog, 18))
    }
}
