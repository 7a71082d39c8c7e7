/*
 * Sends one device's notification on/off change to the server and reports the outcome through the
 * callback, logging the attempt first when debug output or file logging is on.
 */
package app.notification

import api.request
import app.api.data.ServerApi
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import app.toast2.Toast

class DeviceNotificationModifyTask(
    private val callback: (success: Boolean, originNotificationSetting: Boolean?) -> Unit,
    val enabled: Boolean,
    private val viewModel: ViewModelHolder,
    private val deviceUserId: Long
) {

    suspend fun run() {
        try {
            // the dispatcher only receives the text when debug output is on
            var message = ""
            if (DebugFlags.isDebugBuild || DebugFlags.isDebugLogging) {
                message = "after modifyDeviceNotificationSetting request... " + enabled
                DebugLogger.log("$message (${Thread.currentThread()})")
            }
            LogDispatcher.dispatch.invoke(LogLevel.DEBUG, message)
            if (LogConfig.isEnabled()) {
                // File logging is gated by LogConfig alone, independent of the debug flags above.
                FileLog.write("${"after modifyDeviceNotificationSetting request... " + enabled} (${Thread.currentThread()})")
            }

            ServerApi.request(
                "app/notification/setting/device/modify",
                hashMapOf("deviceUserId" to deviceUserId, "notificationSetting" to enabled)
            )
            callback(true, null)
        } catch (e: Throwable) {
            if (DebugFlags.isDebugBuild || DebugFlags.isDebugLogging) {
                e.printStackTrace()
            }
            Toast.showTextToast(e.message)
            // On any failure the callback gets the value from before the change, the inverse of
            // enabled, so the caller can restore it; for example, a failed enable reports (false,
            // false).
            callback(false, !enabled)
        }
    }
}
