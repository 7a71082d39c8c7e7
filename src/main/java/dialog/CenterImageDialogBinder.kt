/*
 * Fills a StronglyCenterImageDialogV2 in the same pattern as the text-only centre dialog, plus an
 * icon. It sets the image resource, optionally tints it, labels both buttons and both text views,
 * and attaches click handlers to the two buttons. A dialog whose binding is not a
 * StronglyCenterImageDialogBinding makes the casts throw.
 */
package dialog

import android.content.res.ColorStateList
import views.setOnClick
import app.device4.UiActionHandler
import app.ui.callbacks.SwitchingLambda
import app.dialog.base.BaseDialog
import com.dorvitec.module.base.databinding.StronglyCenterImageDialogBinding
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import views.ViewUtils

class CenterImageDialogBinder(
    private val imageResId: Int,
    private val tintColor: Int?,
    private val titleText: String,
    private val messageText: String?,
    private val contentText: String,
    private val footerText: String,
    private val onConfirm: (BaseDialog) -> Unit
) : Function1<BaseDialog, Unit> {
    override fun invoke(dialog: BaseDialog) {
        val imageDialog = dialog as StronglyCenterImageDialogV2
        (imageDialog.bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).icon.setImageResource(imageResId)
        val bindingImpl = imageDialog.bindingImpl
        // A null tintColor leaves the icon's current tint; otherwise ColorStateList.valueOf
        // applies that one colour in every state.
        if (tintColor != null) {
            (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).icon.imageTintList =
                ColorStateList.valueOf(tintColor)
        }
        (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).btnSure.text = titleText
        // A null messageText keeps the cancel button's current label.
        if (messageText != null) {
            (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).btnCancel.text = messageText
        }
        val btnSure = (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).btnSure
        // Only the confirm button calls onConfirm; cancel goes to a UiActionHandler on the same
        // dialog.
        btnSure.setOnClick(null, SwitchingLambda(21, onConfirm, imageDialog))
        (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).tvTitle.text = contentText
        (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).tvContent.text = footerText
        val btnCancel = (bindingImpl.requireBinding() as StronglyCenterImageDialogBinding).btnCancel
        btnCancel.setOnClick(null, UiActionHandler(imageDialog, 19))
    }
}
