/*
 * Keeps a map of shown probe notifications, keyed by device id and probe serial, and turns changes
 * into posts on the main handler. doPostOrUpdate decides, while holding a lock on the map, whether
 * a report is new, a stop, a change of cooking state or a repeat, and it throttles repeats by
 * time. onDeviceOffline marks every probe of a device as ended and cancels the system
 * notifications whose ids were stored for that device. Map access synchronizes on the map, and
 * posting happens after the lock is released.
 */
package app.mirera

import android.app.NotificationManager
import android.content.Context
import app.callbacks.DispatchRunnable
import app.config.DebugFlags
import app.config.AppGlobals
import app.config.AppGlobals.mainHandler
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.core2.StateNotifier
import app.debug.FileLog
import app.device2.NotifyIdAllocator
import app.log.DebugLogger
import app.debug.LogConfig
import ui.util.ViewUtils
import app.viewmodel.lazyUnsafe
import com.dorvitec.api.bean.NotifyIdInfo

/**
 * probe 本地通知的发送、更新与取消
 */
class ProbeNotificationManager {

    /**
     * ProbeStat 的本地通知的 C/U/D 相关
     */
    private val apiBridge by lazyUnsafe(LazyFactory.apiFactory)

    /**
     * key 为 "设备 id - probe sn"
     */
    private val map = lazy(LazyFactory.mapFactory)

    /**
     * 设备离线：结束该设备下所有 probe 的通知，并取消已显示的通知
     *
     * @param baseDeviceId
     */
    fun onDeviceOffline(baseDeviceId: String) {
        var message = ""
        // Unless debug or file logging is on, the message stays empty when handed to the sink.
        if (DebugFlags.isDebug || DebugFlags.isFileLogEnabled) {
            message = "device Offline deviceId $baseDeviceId"
            FileLog.write("$message (${Thread.currentThread()})")
        }
        LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isEnabled()) {
            val text = "device Offline deviceId $baseDeviceId"
            val logger = DebugLogger.logger
            val line = "$text (${Thread.currentThread()})"
        }
        // Matches keys built by doPostOrUpdate; for example, device 7 matches "7 - SN1" and "7 -
        // SN2".
        val prefix = "$baseDeviceId - "
        val toRemove = ArrayList<ProbeShownInfo>()
        synchronized(getMap()) {
            val iterator = getMap().entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.startsWith(prefix)) {
                    // Entries that have already ended are skipped, so going offline twice posts no
                    // second end. The entries stay in the map, now marked end.
                    if (entry.value.liveNotifyBean.event != "end") {
                        entry.value.liveNotifyBean.event = "end"
                        toRemove.add(entry.value)
                    }
                }
            }
        }
        // Posting happens after the map lock is released.
        for (shown in toRemove) {
            mainHandler.post(
                DispatchRunnable(
                    21,
                    shown.liveNotifyBean,
                    apiBridge as NotifyIdAllocator
                )
            )
        }
        // Reading the stored ids synchronizes on the allocator instance, the same object every
        // post hands to DispatchRunnable.
        val notifyIds = synchronized(apiBridge as NotifyIdAllocator) {
            (ViewUtils.getStoredList(NotifyIdInfo::class.java, "liveNotifyIds") as ArrayList<NotifyIdInfo>)
                .filter {
                    it.deviceId == baseDeviceId
                }
                .map {
                    it.notifyId
                }
        }
        for (notifyId in notifyIds) {
            val notifyMgr = AppGlobals.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)
            (notifyMgr as NotificationManager).cancel(notifyId)
        }
    }

    /**
     * Reading the lazy value creates the map through mapFactory on first use.
     */
    fun getMap(): MutableMap<String, ProbeShownInfo> = map.value as MutableMap<String, ProbeShownInfo>

    /**
     * ProbeStat 的本地通知的 C/U/D 相关
     */
    fun doPostOrUpdate(baseDeviceId: String, probeDeviceSn: String, info: ProbeShownInfo) {
        // Uses the same key format that onDeviceOffline matches with its prefix.
        val key = "$baseDeviceId - $probeDeviceSn"
        val cookingStatus = info.liveNotifyBean.cookingState
        var isStop = false
        var needNotify = false
        var oldCookingState: Any? = null
        var saved: ProbeShownInfo? = null
        synchronized(getMap()) {
            val map = getMap()
            // A first report is stored even when it is already an end event, but only a non-end
            // report is shown.
            if (!map.containsKey(key)) {
                isStop = info.liveNotifyBean.event == "end"
                needNotify = !isStop
                map[key] = info
            } else {
                val existing = map[key]!!
                // A stop is only the transition from not ended to end, so repeated end reports
                // post nothing.
                isStop = existing.liveNotifyBean.event != "end" &&
                        info.liveNotifyBean.event == "end"
                needNotify = info.liveNotifyBean.event != "end"
                saved = if (needNotify) existing else null
                // The previous cooking state is read before the bean is replaced. It stays null
                // when the old entry had ended, which forces an immediate post below.
                oldCookingState = saved?.liveNotifyBean?.takeIf { it.event != "end" }?.cookingState
                // Only the bean is swapped and the stored timestamp is kept, so throttling
                // measures from the last post.
                existing.liveNotifyBean = info.liveNotifyBean
            }
        }
        if (isStop) {
            mainHandler.post(
                DispatchRunnable(
                    21,
                    info.liveNotifyBean,
                    apiBridge as NotifyIdAllocator
                )
            )
        }
        if (needNotify) {
            // A repeat of the same cooking state is throttled. With a 15000 ms interval and a last
            // post at 4000, a report at 20000 is posted (4000 < 5000), but one at 19000 is not
            // (4000 < 4000 is false).
            if (saved != null && saved!!.liveNotifyBean.event != "end" && oldCookingState != null &&
                oldCookingState == cookingStatus
            ) {
                // 状态未变化时，按间隔节流
                val interval = if (StateNotifier.notifying) 30000 else 15000
                if (saved!!.timestamp < info.timestamp - interval) {
                    mainHandler.post(
                        DispatchRunnable(
                            21,
                            info.liveNotifyBean,
                            apiBridge as NotifyIdAllocator
                        )
                    )
                    // Only a post moves the stored timestamp, so skipped reports do not push the
                    // next post further out.
                    saved!!.timestamp = info.timestamp
                }
            } else {
                // 新增或状态变化，立即通知
                mainHandler.post(
                    DispatchRunnable(
                        21,
                        info.liveNotifyBean,
                        apiBridge as NotifyIdAllocator
                    )
                )
                // For a new key, saved is null and the stored info already carries its own
                // timestamp.
                saved?.timestamp = info.timestamp
            }
        }
    }

}
