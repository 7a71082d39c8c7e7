/*
 * Suspend block that sends one ApiLogPrintBean through ServerApi.uploadLog with "debug" and
 * "paired", catching every Throwable and printing its trace only when a debug flag is set.
 */
package app.pairing

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiLogPrintBean
import kotlinx.coroutines.CoroutineScope

class PairedLogLambda(private val bean: ApiLogPrintBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            ServerApi.uploadLog(bean, "debug", "paired")
        } catch (t: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                t.printStackTrace()
            }
        }
    }
}
