/*
 * Turns incoming MQTT command beans into probe notification updates. Status reports whose cmdType
 * starts with WT and ends with :status:report are parsed in a coroutine on mainScope. Each probe
 * is classified as idle, engaged, working or unknown, and the result is passed to the
 * ProbeNotificationManager held by this instance. Device-list messages are scanned for WT devices
 * whose last status is offline, and those devices have their probe notifications ended. Both paths
 * return early on null or empty JSON.
 */
package app.mirera

import app.config.AppGlobals.gson
import app.config.AppGlobals.mainScope
import app.coroutine.CoroutineLauncher
import app.holder.WifiSortComparator
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.api.bean.toLiveNotifyBean
import org.json.JSONObject

/**
 * probe 设备报文的分发与处理
 */
class ProbeMessageDispatcher {

    /**
     * One notifier per dispatcher; its map of shown notifications is the state that both branches
     * of onCommand update.
     */
    val notifier = ProbeNotificationManager()

    /**
     * 视为工作中的 cookingState
     */
    val workingStates = listOf("cooking", "remove", "resting", "overheat", "ready")

    /**
     * 视为空闲的 cookingState
     */
    val idleStates = listOf("standby", "charging", "charged", "error", "lost", "disconnected")

    fun onCommand(data: ReduceBean.CmdTypeDataBean) {
        if (data.cmdType.startsWith("WT") && data.cmdType.endsWith(":status:report")) {
            // The first four characters of cmdType become the device type; for example,
            // WT12:status:report gives WT12.
            val deviceType = data.cmdType.substring(0, 4)
            if (data.json.isNullOrEmpty()) {
                return
            }
            CoroutineLauncher.launch(mainScope) {
                val root = JSONObject(data.json)
                root.optJSONObject("cmdData")?.let { cmdData ->
                    val deviceId = root.optString("deviceId")
                    val globalStatus = cmdData.optString("globalStatus")
                    // An offline report ends every probe notification for the device and skips the
                    // probe list entirely.
                    if (globalStatus == "offline") {
                        notifier.onDeviceOffline(deviceId)
                        return@launch
                    }
                    val probes = cmdData.optString("probes")
                    // A malformed or absent probes string yields null and stops this report
                    // without touching any notification.
                    val probeList = try {
                        gson.fromJson<MutableList<MqttProbeStatBean>?>(probes, ProbeStatListType().type)
                    } catch (e: Exception) {
                        null
                    } ?: return@launch
                    // A list with one probe needs no sorting before the loop.
                    if (probeList.size > 1) {
                        probeList.sortWith(WifiSortComparator(12))
                    }
                    for (probe in probeList) {
                        val deviceSn = probe.deviceSn
                        val cookingState = probe.cookingState
                        // Probes missing a serial or a cooking state cannot be keyed or
                        // classified, so they are skipped.
                        if (deviceSn == null || cookingState == null) {
                            continue
                        }
                        val engagedStatus = probe.engagedStatus
                        // When online, engagedStatus true wins over cookingState; otherwise
                        // cookingState is checked against idleStates, then workingStates. For
                        // example, charging gives Idle and resting gives Working, while any
                        // globalStatus other than online gives Unknown.
                        val state = if (globalStatus == "offline") {
                            ProbeState.Idle
                        } else {
                            if (globalStatus == "online") {
                                if (engagedStatus == true) {
                                    ProbeState.Engaged
                                } else {
                                    if (idleStates.contains(cookingState)) {
                                        ProbeState.Idle
                                    } else {
                                        if (workingStates.contains(cookingState)) {
                                            ProbeState.Working
                                        } else ProbeState.Unknown
                                    }
                                }
                            } else ProbeState.Unknown
                        }
                        when (state) {
                            // Unknown leaves any existing notification for this probe as it is.
                            ProbeState.Unknown -> {}
                            // Idle builds the bean with false and Engaged or Working with true;
                            // both go through the same post-or-update path keyed by deviceId and
                            // serial.
                            ProbeState.Idle -> {
                                notifier.doPostOrUpdate(
                                    "$deviceId",
                                    deviceSn,
                                    ProbeShownInfo(
                                        System.currentTimeMillis(),
                                        probe.toLiveNotifyBean(false, deviceType, deviceId)
                                    )
                                )
                            }

                            ProbeState.Engaged, ProbeState.Working -> {
                                notifier.doPostOrUpdate(
                                    "$deviceId",
                                    deviceSn,
                                    ProbeShownInfo(
                                        System.currentTimeMillis(),
                                        probe.toLiveNotifyBean(true, deviceType, deviceId)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else if (data.cmdType == "user:device:list") {
            if (data.json.isNullOrEmpty()) {
                return
            }
            CoroutineLauncher.launch(mainScope) {
                try {
                    val root = JSONObject(data.json)
                    if (root.has("cmdData")) {
                        val cmdData = root.getString("cmdData") ?: return@launch
                        val listKey = "devices"
                        // cmdData may be the list itself or an object that holds the list under
                        // devices. The inner string is used when that key exists; otherwise
                        // cmdData is parsed as the list.
                        val fips = if (listKey.isBlank()) {
                            cmdData
                        } else {
                            val jsonObject = JSONObject(cmdData)
                            if (jsonObject.has(listKey)) {
                                jsonObject.getString(listKey)
                            } else cmdData
                        }
                        val list = gson.fromJson<MutableList<MqttDeviceInfoBean>>(fips, DeviceInfoListType().type)
                        for (device in list) {
                            val deviceModel = device.deviceModel
                            // Only WT models are checked, and their last reported globalStatus
                            // decides whether their notifications are ended.
                            if (deviceModel.startsWith("WT")) {
                                val globalStatus = device.lastStatusCmd?.cmdData?.globalStatus
                                if (globalStatus == "offline") {
                                    notifier.onDeviceOffline(device.deviceId)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 列表解析失败时忽略
                }
            }
        }
    }

}
