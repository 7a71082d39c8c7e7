/*
 * Sends device-related server requests and turns every failure into a JSON string shaped like a
 * server result, so callers always receive text. requestWithRetry sends through ApiClient and,
 * after each failure, waits two seconds and tries again. When no retries are left, it passes the
 * last exception to errorResponse. unbindDevice posts an unbind request. On success it removes the
 * device from SelsariaDeviceManager and returns the serialized bean; otherwise it returns null.
 */
package app.mirera

import app.config.AppGlobals
import app.time.logDebug
import api.ApiClient
import app.api.data.ServerApi
import app.zalrato.SelsariaDeviceManager
import app.config.DebugFlags
import com.dorvitec.module.android.utils.NoNetworkException
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import kotlinx.coroutines.delay

class DeviceApiClient {

    /**
     * Each failed attempt calls itself with maxRetries - 1, so maxRetries = 2 allows up to three
     * sends and two 2-second waits. The send's exception is not rethrown; it becomes an error
     * JSON.
     */
    suspend fun requestWithRetry(
        url: String?,
        body: String?,
        accessToken: String?,
        connectTimeoutMs: Int,
        maxRetries: Int
    ): String =
        try {
            ApiClient.send(api = ServerApi, url = url, body = body,
                needLoading = false, needVerify = false,
                accessToken = accessToken, connectTimeoutMs = connectTimeoutMs)
        } catch (throwable: Exception) {
            if (maxRetries > 0) {
                delay(2_000)
                requestWithRetry(url, body, accessToken, connectTimeoutMs, maxRetries - 1)
            } else {
                // Only DorvitecApiError keeps the server's code; every other failure uses "-1".
                when(throwable) {
                    is DorvitecApiError -> errorResponse(throwable.apiMsg, throwable.apiCode)
                    is DorvitecTokenExpiredException -> errorResponse(throwable.message, "-1")
                    is NoNetworkException -> errorResponse(throwable.message, "-1")
                    else -> {
                        throwable.printStackTrace()
                        errorResponse("", "-1")
                    }
                }
            }
        }


    suspend fun unbindDevice(deviceId: String): String? {
        var jsonResult:String? = null
        try {
            // A deviceId that is not numeric makes toLong throw; the catch below absorbs it, and
            // the method returns null.
            val data = hashMapOf("deviceId" to deviceId.toLong())
            val bean = ApiClient.post(ServerApi, "app/device/unbind", data) as DorvitecApiBean
            // The local device is removed only when the server reports success. A bean that is not
            // successful also leaves jsonResult null.
            if (bean.isSuccess) {
                SelsariaDeviceManager.removeDeviceById(deviceId)
                jsonResult = AppGlobals.gson.toJson(bean)
            }
        } catch (throwable: Throwable) {
            if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) {
                throwable.printStackTrace()
            }
        }
        logDebug("unpair:: jsonResult = $jsonResult")
        return jsonResult
    }

    /**
     * data is always an empty string, and a null message becomes "". For example, ("timeout",
     * "-1") serializes a Result with code "-1" and msg "timeout".
     */
    fun errorResponse(message: String?, code: String?): String {
        val bean = DorvitecApiBean.Result<Any>().apply {
            this.data = ""
            this.code = code
            this.msg = message ?: ""
        }
        return AppGlobals.gson.toJson(bean)
    }
}
