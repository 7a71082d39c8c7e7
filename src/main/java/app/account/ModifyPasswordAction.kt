/*
 * Changes the account password on the server and then refreshes the login, reporting progress
 * through the supplied LiveData. It marks loading and sends MD5 hashes of the current and new
 * passwords. It then refreshes the login with the token and the new password and saves the result.
 * Success is marked only when every step returns; any throwable marks an error with its message
 * instead.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import api.request
import app.api.data.ServerApi
import app.config.DebugFlags
import app.core2.FormatUtils
import app.device2.UserSessionManager
import app.toast2.Toast
import com.dorvitec.ui.module.account.CurrentPasswordViewModel
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import state.cache.markError
import state.cache.markLoading
import state.cache.markSuccess

class ModifyPasswordAction(
    private val liveData: MutableLiveData<*>,
    private val showError: Boolean,
    private val viewModel: CurrentPasswordViewModel,
    private val currentPassword: String,
    private val newPassword: String,
    private val token: String,
) {

    suspend fun execute() {
        liveData.markLoading()
        try {
            ServerApi.request(
                "app/account/password/modify",
                hashMapOf(
                    "currPassword" to FormatUtils.md5(currentPassword),
                    "newPassword" to FormatUtils.md5(newPassword)
                )
            )

            // This runs only after the modify request returns without throwing, so the refreshed
            // login uses the password just set.
            val response = ServerApi.refreshLogin(token, newPassword)

            UserSessionManager.saveLoginInfo(response, true)

            liveData.markSuccess(Unit)
        } catch (th: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                th.printStackTrace()
            }
            // The toast is skipped for messages containing "Job was cancelled", for token-expired
            // exceptions, or when showError is false; markError still runs in each of these cases.
            if (!(th.message?.contains("Job was cancelled") ?: false)
                && th !is DorvitecTokenExpiredException
                && showError
            ) {
                Toast.showTextToast(th.message)
            }
            liveData.markError(th.message)
        }
    }
}
