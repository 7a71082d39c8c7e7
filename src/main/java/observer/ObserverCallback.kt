package observer

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.device2.UserSessionManager
import kotlinx.coroutines.launch
import app.cooking.CookingLauncher
import app.core2.BindResponse
import app.notification.AppNavigator
import app.presets.events.ProgressListener
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.account.DeleteAccountFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import ui.dialog.DialogHost

/**
 * The account pages' request results. Kind 11: the current password was verified on
 * CurrentPasswordFragment, which then either asks to confirm deleting the account (type 1) or
 * opens the page that sets a new password with the old one. Kind 12: DeleteAccountFragment's
 * request to delete the account (an account without a password) succeeded, so the session ends.
 */
class ObserverCallback(val fragment: Any, val kind: Int) : ProgressListener {
    override fun onSuccess(host: DialogHost, response: BindResponse) {
        super.onSuccess(host, response)
        when (kind) {
            11 -> {
                val page = fragment as CurrentPasswordFragment
                val password = page.binding.passwordInput.edit.text?.toString() ?: ""
                if (page.type == 1) {
                    AppNavigator.showPasswordConfirmDialog(page, page.verifyEmailViewModel, password)
                } else {
                    val args: Bundle = bundleOf("DORVITEC_PARAMS_1" to password)
                    CookingLauncher.launchFragment(page.requireContext(), NewPasswordFragment::class.java, args)
                }
            }
            else -> {
                // The account is gone: the session ends and the app returns to the guide.
                val page = fragment as DeleteAccountFragment
                page.lifecycleScope.launch { UserSessionManager.exitToLogin(page.getString(2131886109)) }
            }
        }
    }
}
