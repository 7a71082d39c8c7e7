/*
 * Listens to the progress of CurrentPasswordFragment's requests, and kind selects the behaviour.
 * For kind 0, a successful non-null response opens e-mail verification for the signed-in user's
 * email. For other kinds, the confirm button is disabled while loading and re-enabled on failure.
 * On success the user gets a toast, the session is logged out and the saved email is cleared.
 * Every tracked activity is finished except those hosting MainFragment, and the guide opens from
 * the last tracked activity. Each callback calls the super method before doing its own work.
 */
package app.account

import androidx.lifecycle.lifecycleScope
import app.core2.ActivityTracker
import app.core2.BindResponse
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.notification.AppNavigator
import app.presets.events.ProgressListener
import app.toast2.ToastBuilder
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.dorvitec.databinding.FragmentCurrentPasswordBinding
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.launch
import ui.dialog.DialogHost

class PasswordActionCallback(
    val fragment: CurrentPasswordFragment,
    val kind: Int
) : ProgressListener {

    /**
     * kind 0 only clears the status views. Other kinds also enable the confirm button again after
     * a failed request.
     */
    override fun onFailure(host: DialogHost, response: BindResponse) {
        when (kind) {
            0 -> {
                super.onFailure(host, response)
            }
            else -> {
                super.onFailure(host, response)
                // The fragment's binding must be a FragmentCurrentPasswordBinding, or this cast
                // throws.
                val binding = fragment.bindingImpl.binding as FragmentCurrentPasswordBinding
                binding.confirmButton.isEnabled = true
            }
        }
    }

    override fun onLoading(host: DialogHost, response: BindResponse) {
        when (kind) {
            0 -> {
                super.onLoading(host, response)
            }
            else -> {
                super.onLoading(host, response)
                val binding = fragment.bindingImpl.binding as FragmentCurrentPasswordBinding
                // The confirm button stays disabled until onFailure enables it again.
                binding.confirmButton.isEnabled = false
            }
        }
    }

    override fun onSuccess(host: DialogHost, response: BindResponse) {
        when (kind) {
            0 -> {
                super.onSuccess(host, response)
                val body = response.data
                if (body != null) {
                    // Any non-null body must be a DorvitecApiBean or the cast throws. A null body
                    // opens nothing.
                    body as DorvitecApiBean
                    // No user info or no email means nothing is opened, even after a successful
                    // response.
                    val userInfo = UserSessionManager.getUserInfo()
                    if (userInfo != null) {
                        val email = userInfo.userEmail
                        if (email != null) {
                            // This passes 4, while the settings screen's set-password dialog
                            // passes 3.
                            AppNavigator.startVerifyEmail(
                                fragment.requireContext(),
                                email,
                                4
                            )
                        }
                    }
                }
            }
            else -> {
                super.onSuccess(host, response)
                // The work runs in the fragment's lifecycleScope and is cancelled when that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    val toast = ToastBuilder()
                    toast.displayMode = 2
                    toast.text = fragment.getString(2131886109)
                    toast.show()
                    UserSessionManager.logout()
                    // An empty string replaces the remembered email.
                    UserSettings.saveEmail = ""
                    // Close every open screen except the one hosting the main page
                    for (activity in ActivityTracker.activeActivities.toList()) {
                        // Activities that are not FragmentContainerActivity, or that host any
                        // other fragment class, are finished.
                        if (activity is FragmentContainerActivity &&
                            activity.getFragmentClass() == MainFragment::class.java
                        ) {
                            continue
                        }
                        activity.finish()
                    }
                    // The live list is read again after the finishes. If it is empty, the guide is
                    // not started.
                    ActivityTracker.activeActivities.lastOrNull()?.let { AppNavigator.startGuide(it, false) }
                }
            }
        }
    }
}
