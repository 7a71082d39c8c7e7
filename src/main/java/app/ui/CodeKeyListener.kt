package app.ui

import app.core2.BindResponse
import app.notification.AppNavigator
import app.presets.events.ProgressListener
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import ui.dialog.DialogHost

/**
 * A page's request results. Kind 16: ResetPasswordFragment's password mail went out, so the page
 * that tells the user to check the mail opens for the address typed (mail type 3, the
 * password-reset mail that AccountInfo.sendResetPasswordEmail sends again).
 */
class CodeKeyListener(val fragment: Any, val kind: Int) : ProgressListener {
    override fun onSuccess(host: DialogHost, response: BindResponse) {
        super.onSuccess(host, response)
        val page = fragment as ResetPasswordFragment
        val email = page.email?.toString()?.trim() ?: ""
        AppNavigator.startVerifyEmail(page.requireContext(), email, 3)
    }
}
