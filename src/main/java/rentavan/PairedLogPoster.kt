/*
 * Sends the log bean to the server as a debug "paired" entry; failures are swallowed, printed only
 * under debug or logging flags.
 */
package rentavan

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiLogPrintBean

class PairedLogPoster(private val logBean: ApiLogPrintBean) {
    suspend fun run() {
        try {
            ServerApi.postApiLog(logBean, "debug", "paired")
        } catch (e: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                e.printStackTrace()
            }
        }
    }
}
