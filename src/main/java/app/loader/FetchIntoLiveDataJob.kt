package app.loader

import androidx.lifecycle.MutableLiveData
import app.api.data.ServerApi
import app.config.DebugFlags
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import state.cache.postError
import state.cache.postLoading
import state.cache.postSuccess
import signflow.SignViewModel

/**
 * Signs in to the app's server with the token a Google or Facebook sign-in gave (userName names
 * the service); the server checks the token. liveData gets loading, then the login info or the
 * error.
 */
class FetchIntoLiveDataJob(
    private val liveData: MutableLiveData<Any?>,
    private val notifyErrors: Boolean,
    private val repository: SignViewModel,
    private val userName: String,
    private val token: String
) {
    suspend fun run() {
        // Loading is posted before the request so observers leave it only for success or error.
        liveData.postLoading()
        try {
            liveData.postSuccess(ServerApi.instance.fetchData(userName, token))
        } catch (th: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                th.printStackTrace()
            }
            // Cancellation and expired-token failures never show a toast, and others only when
            // notifyErrors is set; the error state is posted in every case.
            if (th.message?.contains("Job was cancelled") != true && th !is DorvitecTokenExpiredException && notifyErrors) {
                Toast.showTextToast(th.message)
            }
            liveData.postError(th.message)
        }
    }
}
