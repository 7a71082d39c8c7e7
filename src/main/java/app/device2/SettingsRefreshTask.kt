package app.device2

import app.api.data.ServerApi
import app.config.DebugFlags

/**
 * Fetches the user's unit settings from the server and applies them (UserSettings.applySettings);
 * a failed fetch keeps the stored units. notifyChanges is the caller's first-launch flag.
 */
class SettingsRefreshTask(val notifyChanges: Boolean) {
    suspend fun execute() {
        try {
            UserSettings.applySettings(ServerApi.fetchUserSetting())
        } catch (e: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) e.printStackTrace()
        }
    }
}
