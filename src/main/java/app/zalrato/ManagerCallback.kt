/*
 * Routes four kinds of observed values to SelsariaDeviceManager, choosing the branch by caseId.
 * The companion holds one shared instance per case. Login data whose token is missing or empty
 * clears all devices. A background flag stops the loop scan, and a foreground flag restarts it
 * only while bound devices are available. A server device list is stored, local devices without a
 * bound server entry are pruned, and then scanning is started or stopped. Any other case debounces
 * sendLimiter on the main handler.
 */
package app.zalrato

import app.time.logDebug
import app.config.AppGlobals
import app.core2.BindResponse
import livedata.RealDataWrap
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean

internal class ManagerCallback(private val caseId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseId) {
            0 -> {
                val data = (value as RealDataWrap<*>?)?.data
                val token = (data as ApiLoginInfoBean?)?.token
                // A null login wrap, null data or an empty token all count as logged out, so every
                // tracked device is dropped.
                if (token == null || token.length == 0) {
                    SelsariaDeviceManager.clearDevices()
                }
            }
            1 -> {
                val isBackground = value as Boolean
                if (isBackground) {
                    SelsariaDeviceManager.stopLoopScan()
                } else if (SelsariaDeviceManager.hasBoundDevicesAvailable()) {
                    logDebug("startLoopScan:: from AppBackgroundRun", "SelsariaDevice_sControl")
                    SelsariaDeviceManager.startLoopScan()
                }
            }
            2 -> {
                val bindResponse = value as BindResponse
                val serverDevices = bindResponse.data as List<MqttDeviceInfoBean>?
                logDebug("MqttConst.deviceListData:: ${serverDevices?.size}", "SelsariaDevice_sControl")
                if (serverDevices != null) {
                    // A null list leaves the previously stored JSON unchanged, while the pruning
                    // below still runs.
                    SelsariaDeviceManager.mqttDeviceListJson = AppGlobals.gson.toJson(serverDevices)
                }
                // Keys are gathered first and removed after the loop, so devicesByAddress is not
                // changed while it is being iterated.
                val invalidKeys = mutableListOf<String>()
                for ((key, device) in SelsariaDeviceManager.devicesByAddress) {
                    // A device with no server info or no deviceId is looked up with an empty id.
                    val deviceId = device.mqttDeviceInfo?.deviceId ?: ""
                    val serverMatch = SelsariaDeviceManager.findMqttDeviceById(deviceId, SelsariaDeviceManager.getMqttDeviceList())
                    // A device is kept only if the server lists it with bindStatus "bind". No
                    // entry, or any other status, marks it for removal.
                    if (serverMatch == null || serverMatch.bindStatus != "bind") {
                        invalidKeys.add(key)
                    }
                }
                for (key in invalidKeys) {
                    SelsariaDeviceManager.removeDeviceById(key)
                }
                if (SelsariaDeviceManager.hasBoundDevicesAvailable()) {
                    logDebug("startLoopScan:: from Mqtt", "SelsariaDevice_sControl")
                    SelsariaDeviceManager.startLoopScan()
                } else {
                    SelsariaDeviceManager.stopLoopScan()
                }
            }
            else -> {
                val bindResponse = value as BindResponse
                val inner = bindResponse.data as Boolean?
                if (inner != null) {
                    // Removing the callback before posting restarts the 300 ms wait. A burst of
                    // responses therefore runs sendLimiter once, 300 ms after the last one. A null
                    // data value schedules nothing.
                    AppGlobals.mainHandler.removeCallbacks(SelsariaDeviceManager.sendLimiter)
                    AppGlobals.mainHandler.postDelayed(SelsariaDeviceManager.sendLimiter, 300)
                }
            }
        }
    }

    /**
     * appStateChange carries caseId 3, which falls into the else branch.
     */
    companion object {
        val tokenCheck = ManagerCallback(0)
        val foregroundCheck = ManagerCallback(1)
        val mqttListUpdate = ManagerCallback(2)
        val appStateChange = ManagerCallback(3)
    }
}
