/*
 * Asks the server about a temporary curve for requestId and passes the result to the callback. An
 * Exception from the request is printed and reported as false.
 */
package app.calmelor

import app.time.logDebug
import app.api.data.ServerApi
import app.text.StringUtils

internal class `CurveRequestCoroutine`(
    private val requestId: String,
    private val callback: (Boolean) -> Unit,
) {
    suspend fun request() {
        val tempCurve = try {
            ServerApi.requestTempCurve(requestId)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        logDebug("request tempCurve " + tempCurve, "CalmeLor")
        callback(tempCurve)
    }
}
