/*
 * Posts body to "app/<path>" through requestWithRetry and passes the reply to the callback as
 * Base64 of its UTF-8 bytes.
 */
package app.mirera

import app.time.logDebug
import android.util.Base64
import web.bridge.PickerListener
import app.config.DebugFlags
import app.debug.FileLog

/** Performs an H5 web HTTP request and returns the response Base64-encoded without line breaks. */
suspend fun webHttpResponse(
    path: String,
    handler: H5CommandSender,
    body: String,
    extraParams: String?,
    callback: PickerListener
) {
    val retryMode: Int
    val sendType: Int
    // Any path containing alert/config uses retry mode 1 and send type 2. temperature/curve/get
    // uses 0 and 1, and every other path uses 0 and 0.
    if (path.contains("alert/config")) {
        sendType = 2
        retryMode = 1
    } else {
        retryMode = 0
        sendType = if (path == "temperature/curve/get") 1 else 0
    }
    val response = handler.fragment.apiClient.requestWithRetry("app/$path", body, extraParams, retryMode, sendType)
    if (DebugFlags.debugEnabled) {
        logDebug("webHttp path= $path, json: ${response.length}", logTag = "dorvitec_h5")
    }
    val encoded = Base64.encodeToString(response.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    // Base64.DEFAULT inserts line breaks into its output, so they are stripped to give the
    // callback a single line.
    callback.onResult(encoded.replace("\n", ""))
}
