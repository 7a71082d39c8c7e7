/*
 * Checks the current password with the server, sending only its MD5 hash, and reports the outcome
 * through the given LiveData. The LiveData is marked loading first, then either success with Unit
 * or error with the throwable's message. CurrentPasswordClickHandler launches it with showError
 * true, and only when no verification is already loading.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import api.request
import app.api.data.ServerApi
import app.config.DebugFlags
import app.core2.FormatUtils
import app.toast2.Toast
import com.dorvitec.ui.module.account.CurrentPasswordViewModel
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import state.cache.markError
import state.cache.markLoading
import state.cache.markSuccess

class VerifyPasswordAction(
    private val liveData: MutableLiveData<*>,
    private val showError: Boolean,
    private val viewModel: CurrentPasswordViewModel,
    private val currentPassword: String,
) {

    suspend fun execute() {
        liveData.markLoading()
        try {
            ServerApi.request(
                "app/account/password/verify",
                hashMapOf("currPassword" to FormatUtils.md5(currentPassword))
            )

            liveData.markSuccess(Unit)
        } catch (th: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                th.printStackTrace()
            }
            // A message containing "Job was cancelled", a DorvitecTokenExpiredException, or
            // showError false keeps the toast hidden, but the error state is still recorded below.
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
