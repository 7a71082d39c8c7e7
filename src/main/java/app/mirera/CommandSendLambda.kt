/*
 * Sends a command to the server and turns the reply into the string given to the H5 callback.
 * Unbind commands go through apiClient.unbindDevice, limited to 5000 ms. All other commands are
 * posted as JSON to "app/<path>" through requestWithRetry. The resulting string, or an error
 * result with code "1" when it is null, is delivered on the fragment's lifecycle scope.
 */
package app.mirera

import app.time.logDebug
import androidx.lifecycle.lifecycleScope
import web.bridge.PickerListener
import app.config.DebugFlags
import kotlinx.coroutines.withTimeoutOrNull
import app.coroutine.CoroutineLauncher
import app.debug.FileLog
import org.json.JSONObject

/**
 * Sends an H5 command over HTTP (or unbinds the device) and hands the result
 * to [callback] on the fragment's lifecycle scope.
 */
suspend fun sendCommandLambda(
    action: String,
    hasCallback: Boolean,
    params: JSONObject,
    handler: H5CommandSender,
    path: String,
    cmdId: String,
    deviceId: String,
    callback: PickerListener?
) {
    val response: String? = if (action == "BT:user:unbind") {
        withTimeoutOrNull(5000L) {
            handler.fragment.apiClient.unbindDevice(deviceId)
        }
    } else {
        // 2 when the H5 side waits for a callback, otherwise 1
        val sendType = if (hasCallback) 2 else 1
        val json = params.toString()
        val body = handler.fragment.apiClient.requestWithRetry("app/$path", json, null, 1, sendType)
        if (DebugFlags.debugEnabled) {
            logDebug("command send http $json hasCallback $hasCallback: $body", logTag = "dorvitec_h5")
        }
        // org.json throws JSONException on a body that is not a JSON object, and that exception
        // leaves this function.
        val result = JSONObject(body)
        val code = if (result.has("code")) result.getString("code") else null
        // Code "0" yields a new success result instead of the raw body. A missing or blank code,
        // or a body without "msg", yields null and so the error result. Otherwise the raw body
        // passes through unchanged, e.g. {"code":"5","msg":"x"}.
        if (code != null && !code.isBlank() && code == "0") {
            H5ResultBuilder.buildResultJson("0", cmdId, "")
        } else if (code == null || code.isBlank() || !result.has("msg")) {
            null
        } else {
            body
        }
    }
    val result = response ?: H5ResultBuilder.buildErrorResult("1", cmdId)
    CoroutineLauncher.launch(handler.fragment.lifecycleScope) {
        callback?.onResult(result)
    }
}
