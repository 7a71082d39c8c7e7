/*
 * Starts the update from a dialog button and closes the dialog unless the update is forced.
 */
package app.update

import android.view.View
import com.dorvitec.api.bean.ApiCheckUpdateBean
import com.dorvitec.ui.module.app_update.CheckAppUpdateDialog

class UpdateClickListener(
    private val force: Boolean,
    private val fragment: AppUpdateFragment,
    private val task: ApiCheckUpdateBean.TasksDTO,
    private val dialog: CheckAppUpdateDialog
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Both branches call handleUpdateInfo, but only the optional one dismisses, so a forced
        // dialog stays open.
        if (force) {
            fragment.handleUpdateInfo(task)
        } else {
            fragment.handleUpdateInfo(task)
            dialog.dismiss()
        }
    }
}
