/*
 * After an account deletion, shows a go-to-login toast, logs the session out and clears the saved
 * email. It then finishes every tracked activity except a container hosting MainFragment, and
 * opens the guide from whichever activity is last in the tracker.
 */
package app.account

import app.core2.ActivityTracker
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.notification.AppNavigator
import app.toast2.ToastBuilder
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.account.DeleteAccountFragment
import com.dorvitec.ui.module.main.MainFragment

class DeleteAccountAction(private val fragment: DeleteAccountFragment) {

    suspend fun execute() {
        val toast = ToastBuilder()
        toast.displayMode = 2
        toast.text = this.fragment.getString(R.string.go_to_login_message)
        toast.show()

        UserSessionManager.logout()
        UserSettings.saveEmail = ""

        // Close every activity except the one hosting MainFragment
        val activitiesToFinish = ActivityTracker.activeActivities.toList()
        // The loop walks a copy, so any change to activeActivities made while activities finish
        // cannot disturb it.
        for (item in activitiesToFinish) {
            if (!(item is FragmentContainerActivity) || item.getFragmentClass() != MainFragment::class.java) {
                item.finish()
            }
        }

        // If no activity is tracked at this point, the guide is not started.
        ActivityTracker.activeActivities.lastOrNull()?.let { AppNavigator.startGuide(it, false) }
    }
}
