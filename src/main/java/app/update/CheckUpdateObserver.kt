/*
 * Fills in an app update dialog when its lifecycle owner starts: it picks forced or optional
 * buttons, writes the version message and title, wires the update actions and loads a logo. Only
 * onStart(owner) does work, and the no-argument callbacks are empty. The dialog, force flag,
 * fragment and task are fixed at construction and are handed on to UpdateClickListener.
 */
package app.update

import androidx.lifecycle.LifecycleOwner
import views.setOnClick
import app.image2.CommonUtils
import app.lifecycle.FragmentLifecycleObserver
import views.ViewUtils
import com.dorvitec.api.bean.ApiCheckUpdateBean
import com.dorvitec.dorvitec.databinding.DialogCheckAppUpdateBinding
import com.dorvitec.ui.module.app_update.CheckAppUpdateDialog

class CheckUpdateObserver(
    private final val dialog: androidx.fragment.app.DialogFragment?,
    private final val force: Boolean,
    private final val fragment: AppUpdateFragment,
    private final val task: ApiCheckUpdateBean.TasksDTO
) : FragmentLifecycleObserver {

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // A null dialog throws here, and any dialog that is not a CheckAppUpdateDialog throws
        // ClassCastException.
        val checkDialog = dialog!! as CheckAppUpdateDialog
        // A forced update hides the negative button and vPositive, leaving btnUpdate as the
        // only action.
        if (force) {
            ViewUtils.gone((checkDialog.bindingImpl.binding as DialogCheckAppUpdateBinding).vNegative)
            val bindingImpl = checkDialog.bindingImpl
            ViewUtils.gone((bindingImpl.binding as DialogCheckAppUpdateBinding).vPositive)
            ViewUtils.visible((bindingImpl.binding as DialogCheckAppUpdateBinding).btnUpdate)
        } else {
            // In the optional case vNegative is left as the layout sets it, and vPositive is made
            // visible twice.
            ViewUtils.visible((checkDialog.bindingImpl.binding as DialogCheckAppUpdateBinding).vPositive)
            val bindingImpl = checkDialog.bindingImpl
            ViewUtils.visible((bindingImpl.binding as DialogCheckAppUpdateBinding).vPositive)
            ViewUtils.gone((bindingImpl.binding as DialogCheckAppUpdateBinding).btnUpdate)
        }
        val messageText = (checkDialog.bindingImpl.binding as DialogCheckAppUpdateBinding).tvMsg
        // The version name fills the placeholder of a string resource.
        messageText.setText(fragment.getString(2131886775, task.versionName))
        val bindingImpl = checkDialog.bindingImpl
        (bindingImpl.binding as DialogCheckAppUpdateBinding).tvTitle.setText(task.upgradeText)
        // One listener serves both buttons, so whichever button is visible acts the same way.
        val updateClickListener = UpdateClickListener(force, fragment, task, checkDialog)
        (bindingImpl.binding as DialogCheckAppUpdateBinding).vPositive.setOnClick(200L, updateClickListener)
        (bindingImpl.binding as DialogCheckAppUpdateBinding).btnUpdate.setOnClick(200L, updateClickListener)
        // With a blank logoPic, the icon keeps its layout image.
        if (!fragment.logoPic.isBlank()) {
            val ivLogo = (bindingImpl.binding as DialogCheckAppUpdateBinding).ivIcon
            CommonUtils.loadImage(ivLogo, fragment.logoPic, null)
        }
    }

    override fun onStop() {
    }
}
