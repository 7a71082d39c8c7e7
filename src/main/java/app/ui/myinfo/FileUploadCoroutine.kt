package app.ui.myinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.data.ServerApi
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.toast2.Toast
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import kotlinx.coroutines.CoroutineScope
import state.cache.setError
import state.cache.setLoading
import state.cache.setSuccess
import java.io.File

/**
 * Sets loading, then either success with the user info or error with the exception message.
 */
class FileUploadCoroutine(val liveData: MutableLiveData<Any?>, val reportError: Boolean, val viewModel: ViewModel, val file: File) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val live = this.liveData
        live.setLoading()

        try {
            val server = ServerApi
            // Upload the file first, then fetch the user info for the uploaded path
            val uploadPath: String = server.uploadFile(file)

            // Needs the path returned by the upload, so the two calls keep this order.
            val userInfo: ApiUserInfoBean = server.getUserInfo(uploadPath, null)
            // The session's user info takes the new avatar, as a name change's does; the page shows it from there.
            UserSessionManager.setUserInfo(userInfo)

            live.setSuccess(userInfo)
        } catch (e: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                e.printStackTrace()
            }
            val message = e.message
            // No toast on cancellation, on token expiry, or when reportError is false. The error
            // state is still set in all cases.
            if ((message == null || !message.contains("Job was cancelled")) && e !is DorvitecTokenExpiredException && reportError) {
                Toast.showTextToast(e.message)
            }
            live.setError(e.message)
        }
    }
}
