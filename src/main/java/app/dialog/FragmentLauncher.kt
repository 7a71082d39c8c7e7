package app.dialog

import androidx.fragment.app.FragmentManager
import app.dialog.base.BaseDialog
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import dialog.CenterImageDialogBinder

/**
 * Shows the centred confirmation dialog with an icon: [iconRes] tinted with [tint] (the layout's
 * tint when null), [title], [content] and a confirm button reading [confirmText] that hands the
 * dialog to [onConfirm]; the cancel button keeps its layout text and closes the dialog.
 */
object FragmentLauncher {

    @JvmStatic
    fun showDialog(
        manager: FragmentManager,
        iconRes: Int,
        tint: Int?,
        title: String,
        content: String,
        confirmText: String,
        onConfirm: (BaseDialog) -> Unit,
    ) {
        val dialog = StronglyCenterImageDialogV2()
        dialog.dialogBinder = CenterImageDialogBinder(iconRes, tint, confirmText, null, title, content, onConfirm)
        dialog.show(manager, "StronglyCenterImageDialogV2")
    }

    @JvmStatic
    fun showImageDialog(manager: FragmentManager, iconRes: Int, tint: Int?, title: String, content: String, confirmText: String, onConfirm: (BaseDialog) -> Unit) =
        showDialog(manager, iconRes, tint, title, content, confirmText, onConfirm)

    @JvmStatic
    fun showConfirmDialog(manager: FragmentManager, iconRes: Int, tint: Int?, title: String, content: String, confirmText: String, onConfirm: (BaseDialog) -> Unit) =
        showDialog(manager, iconRes, tint, title, content, confirmText, onConfirm)
}
