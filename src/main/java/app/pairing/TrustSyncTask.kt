/*
 * Sends the trust info for deviceToken to the server and tries once more after three seconds if
 * the first reply is not a success. The final result goes to the callback.
 */
package app.pairing

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.SelsariaTrustSyncToServerInfo
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

/**
 * Syncs trust info to the server, retrying once after a delay, and reports whether it succeeded.
 */
internal class TrustSyncTask(
    private val deviceToken: String,
    private val serverInfo: SelsariaTrustSyncToServerInfo,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        var running = false
        try {
            var response = ServerApi.syncTrustInfo(deviceToken, serverInfo)
            if (!response.isSuccess) {
                kotlinx.coroutines.delay(3000L)
                response = ServerApi.syncTrustInfo(deviceToken, serverInfo)
            }
            // Stays false if either call throws, so the callback gets false on any exception.
            running = response.isSuccess
        } catch (throwable: Throwable) {
            if (DebugFlags.debug || DebugFlags.logging) {
                throwable.printStackTrace()
            }
        }
        callback(running)
    }
}
