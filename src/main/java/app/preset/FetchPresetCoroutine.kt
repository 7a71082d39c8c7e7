/*
 * Fetches one preset from the server, turning any thrown error into null and printing it only when
 * debug or logging is on.
 */
package app.preset

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiPresetsBean

suspend fun fetchPresetCoroutine(presetId: String): ApiPresetsBean? {
    return try {
        ServerApi.fetchPreset(presetId)
    } catch (e: Throwable) {
        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
            e.printStackTrace()
        }
        null
    }
}
