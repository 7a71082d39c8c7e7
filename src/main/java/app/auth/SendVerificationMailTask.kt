/*
 * Sends a verification or password mail request for one email address and reports its progress
 * through the given LiveData. run() sets the loading state first, then calls one of two endpoints
 * chosen by requestType. It ends with either the success state holding the result or the error
 * state holding the exception message.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import api.request
import app.api.data.ServerApi
import app.config.DebugFlags
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import state.cache.LiveDataUtils

class SendVerificationMailTask(
    private val liveData: MutableLiveData<Any>,
    private val showError: Boolean,
    private val requestType: Int,
    private val params: AccountInfo,
    private val email: String
) {
    suspend fun run() {
        LiveDataUtils.setLoading(liveData)
        try {
            // requestType 3 selects the password mail endpoint; any other value, for example 1,
            // resends the activation mail.
            val result = if (requestType == 3) {
                ServerApi.instance.request("app/account/password/mail/send", hashMapOf("userEmail" to email))
            } else {
                ServerApi.instance.request("app/user/activate/mail/resend", hashMapOf("userEmail" to email))
            }
            LiveDataUtils.setSuccess(liveData, result)
        } catch (e: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.logStackTrace) {
                e.printStackTrace()
            }
            val message = e.message
            // A cancelled job and a token-expired exception never show a toast, but the error
            // state below is still set for every caught failure, cancellation included.
            if (message != null && message.contains("Job was cancelled")) {
                // skip
            } else if (e !is DorvitecTokenExpiredException) {
                // showError only controls the toast; it has no effect on the LiveData state.
                if (showError) {
                    Toast.showTextToast(e.message)
                }
            }
            LiveDataUtils.setError(liveData, e.message, null)
        }
    }
}
