/*
 * Logs the account out on the server and reports progress through pendingData, first as loading
 * and then as success or error. Only a successful response clears the local session, but a failed
 * response still reports success. Any thrown error is posted as an error with its message.
 */
package app.notification

import app.api.data.ServerApi
import app.device2.UserSessionManager
import androidx.lifecycle.MutableLiveData
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import app.config.DebugFlags
import app.toast2.Toast
import api.ApiClient
import state.cache.LiveDataUtils

/**
 * 处理退出登录操作
 */
internal class LogoutTask(
    private val pendingData: MutableLiveData<Any?>,
    private val showErrors: Boolean,
    private val owner: ComposeHost
) {

    suspend fun run() {
        LiveDataUtils.setLoading(pendingData) //提交开始
        runCatching {
            ApiClient.post(ServerApi, "app/account/logout").let {
                if (it.isSuccess()) {
                    UserSessionManager.logout()
                    LiveDataUtils.setSuccess(pendingData, Unit)
                } else {
                    LiveDataUtils.setSuccess(pendingData, Unit)
                }
            }
        }.getOrElse {
            if(DebugFlags.isDebug ||
                DebugFlags.isLogEnabled){
                it.printStackTrace()
            }
            // Cancellation is recognised by its message text. Cancellation and token expiry are
            // never toasted; other errors are toasted only when showErrors is set.
            if(it.message?.contains("Job was cancelled") != true &&
                it !is DorvitecTokenExpiredException){

                if(showErrors)
                    Toast.showTextToast(it.message)
            }

            LiveDataUtils.setError(pendingData, it.message)
        }
    }
}
