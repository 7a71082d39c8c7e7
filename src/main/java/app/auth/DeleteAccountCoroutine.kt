/*
 * Deletes the user's account on the server and reports progress through the given LiveData:
 * loading first, then Unit on success or the exception message on failure. The password is sent
 * MD5-hashed under currPassword, and a failure may also raise a toast.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import api.requestNoData
import app.api.data.ServerApi
import app.config.DebugFlags
import app.core2.FormatUtils
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import state.cache.setError
import state.cache.setLoading
import state.cache.setValueSafely

class DeleteAccountCoroutine(
    private val data: MutableLiveData<Any>, private val showError: Boolean, private val viewModel: AccountInfo, private val password: String
) {
    suspend fun run() {


        data.setLoading()

        try {
            ServerApi.requestNoData(
                    "app/user/delete",
                    hashMapOf("currPassword" to FormatUtils.md5(password))
                )


            data.setValueSafely(Unit)

        } catch (e: Throwable) {
            DebugFlags.apply {
                if (debugEnabled || verboseEnabled) {
                    e.printStackTrace()
                }
            }
            // A message containing "Job was cancelled" skips the toast, while a null message
            // counts as not cancelled because != true also covers null.
            if (e.message?.contains("Job was cancelled") != true) {
                // 只有token过期exception才不显示
                if (e !is DorvitecTokenExpiredException && showError) {
                    Toast.showTextToast(e.message)
                }
            }
            // setError runs for every failure, including cancelled and token-expired ones that
            // showed no toast.
            data.setError(e.message)

        }


    }
}
