/*
 * Reacts to the push LiveData that NotificationHelper observes. Kind 0 treats the value as a token
 * pair and reports it from the app scope, and any other kind treats it as a push message. Values
 * with null data or a status other than 2 are ignored. Live-activity messages become a
 * LiveNotifyBean sent to the main thread, and other messages are shown as system notifications
 * only for two message types.
 */
package app.device2

import androidx.lifecycle.Observer
import app.callbacks.DispatchRunnable
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.BindResponse
import push.PushMessage
import app.mqtt.ActionDispatcher
import utils.AndroidUtils
import com.dorvitec.App
import com.dorvitec.api.bean.LiveNotifyBean
import kotlinx.coroutines.launch

class NotifyObserver(
    private val owner: NotificationHelper,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val deviceId = (t as BindResponse).data ?: return
                if (t.status != 2) return
                val tpl = deviceId as Pair<*, *>
                AndroidUtils.getAppScope().launch {
                    // A failed report is swallowed, and its stack trace is printed only when the
                    // debug or log flag is set.
                    runCatching {
                        PushTokenReporter.report(tpl)
                    }.onFailure {
                        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                            it.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val res = t as BindResponse
                val msg = res.data ?: return
                if (res.status != 2) return
                val msg3 = msg as PushMessage
                val dataMap = msg3.data ?: return
                val msgType = dataMap["messageType"]
                if (msgType == "live-activity") {
                    // Live-activity payload is handed to the live notification handler on the main thread
                    val liveBean = LiveNotifyBean(
                        dataMap["messageType"],
                        dataMap["event"],
                        dataMap["cookingState"],
                        dataMap["curTemperature"]?.toInt(),
                        dataMap["curAmbientTemperature"]?.toInt(),
                        dataMap["temperatureUnit"] ?: if (UserSettings.isFahrenheit) "F" else "C",
                        dataMap["curRemainedSec"]?.toInt(),
                        dataMap["deviceModel"],
                        "${dataMap["deviceId"]}",
                        dataMap["cookUuid"],
                        dataMap["probeColor"]
                    )
                    // A missing temperatureUnit falls back to the user's setting. A missing
                    // deviceId becomes "null" through string interpolation. The numeric fields use
                    // toInt, which throws on text that is not an integer.
                    AppGlobals.mainHandler.post(DispatchRunnable(21, liveBean, owner.messageHandler))
                } else {
                    val title = msg3.title ?: return
                    // A notification needs a title, and only "cookHeatedTimeout" or "11" gets past
                    // this check.
                    if (msgType != "cookHeatedTimeout" && msgType != "11") return
                    val dataMap3 = msg3.data
                    // Example: sound "probe_warning" maps to channel_warning, which maps to
                    // priority 5.
                    val channelId = owner.getChannelIdFor(dataMap3?.get("sound"))
                    val priority = owner.getChannelPriority(channelId)
                    AndroidUtils.showNotification(
                        owner.notificationManager,
                        channelId,
                        title,
                        msg3.body, priority, false, null,
                        ActionDispatcher(msg3, 16),
                        896
                    )
                }
            }
        }
    }
}
