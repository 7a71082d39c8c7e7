/*
 * Sends one setting id's device-notification flag to the server, then mirrors it locally. The new
 * bean is written as JSON under notificationSettingCache and pushed into the holder's repository
 * as a fresh pair. On any throwable the error message is toasted and the callback gets the
 * inverted initial value, so it can roll the switch back; a successful run never calls the
 * callback.
 */
package app.notification

import app.config.AppGlobals
import app.api.data.ServerApi
import api.ApiClient
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.log.DebugLogger
import app.debug.FileLog
import app.debug.LogConfig
import app.toast2.Toast
import ui.util.ViewUtils
import com.dorvitec.api.bean.ApiNotificationSettingBean
import kotlin.collections.emptyList

class ModifyNotificationSettingTask(
    private val callback: (Boolean)->Unit,
    private val enabledInit: Boolean,
    private val settingsHolder: ViewModelHolder,
    private val settingId: Long) {
    /**
     * Fixed at construction, so the request, the cached JSON and the repository value all carry
     * the same flag.
     */
    private val deviceNotification: Boolean = enabledInit

    suspend fun run() {
        try {
            var msg = ""
            if (DebugFlags.debug || DebugFlags.logEnabled){
                msg = "modifyNotificationSetting: deviceNotification $deviceNotification"
                DebugLogger.log(msg + " (${Thread.currentThread()})")
            }

            // the message stays empty unless debug logging is on
            LogDispatcher.handler(LogLevel.DEBUG, msg)
            if (LogConfig.isEnabled())
                FileLog.write(
                    "modifyNotificationSetting: deviceNotification $deviceNotification" +
                            " (${Thread.currentThread()})")

            // The request body holds exactly two entries: the flag and the setting id.
            val jsonObject = HashMap<String, Any>()
            jsonObject["deviceNotification"] = deviceNotification
            jsonObject["notificationSettingId"] = settingId
            ApiClient.request(
                ServerApi,
                "app/notification/setting/modify",
                jsonObject
            )
            val apiNotificationSettingBean =
                ApiNotificationSettingBean(settingId, deviceNotification)
            //update cache
            ViewUtils.putStoredValue(
                AppGlobals.gson.toJson(apiNotificationSettingBean),
                "notificationSettingCache"
            )
            val repository = settingsHolder.repository
            val oldResponse = repository.lastValue
            // Keeps the first element of the previous Pair when it is a list. A null value, a
            // non-Pair or a non-list first element falls back to an empty list, so only the second
            // element is replaced.
            val oldList = ((oldResponse as? Pair<*, *>)?.first as? List<Any?>) ?: emptyList()
            repository.dispatchValue(Pair(oldList, apiNotificationSettingBean))
        } catch (throwableTmp: Throwable) {
            if (DebugFlags.debug || DebugFlags.logEnabled) {
                throwableTmp.printStackTrace()
            }
            Toast.showTextToast(throwableTmp.message)
            // revert the switch to its previous state
            callback(!enabledInit)
        }
    }
}
