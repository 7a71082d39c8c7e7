package app.update

import com.dorvitec.ui.module.app_update.TestPackForceCloseDialog

/** The expired test build's force-close dialog. */
object ForceCloseHelper {
    /** Closes the dialog, also when its host's state is already saved. */
    fun dismissDialog(dialog: TestPackForceCloseDialog) = dialog.dismissAllowingStateLoss()
}
