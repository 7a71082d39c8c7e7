/*
 * Reconciles the Bluetooth-connected device list with the manager's shared online map.
 * Bluetooth-tagged entries that are no longer connected are marked offline, and the IDs still
 * online are posted to the main thread. The manager is then told that a connection changed. The
 * map is locked while it is edited, as DeviceListSync also does.
 */
package app.device2

import app.config.AppGlobals
import app.ui2.TaskRunnable
import com.dorvitec.ui.module.devices.DeviceIDConnectedPair
import logging.Logger

class BtOnlineFilter(private val manager: MqttCommandMgr) : (List<DeviceIDConnectedPair>) -> Unit {
    override fun invoke(list1: List<DeviceIDConnectedPair>) {
        val list2 = list1.filter { it.connected }.map { it.deviceID }
        val list3 = synchronized(manager.onlineStateByDevice) {
            // This step only ever clears the flag. For example, a map of {A:(true,"bt"),
            // B:(true,"x")} with no connected IDs sets A to false, and list3 becomes [B].
            manager.onlineStateByDevice.forEach { (deviceId, pair) ->
                if (pair.second == "bt" && !list2.contains(deviceId)) {
                    // BT 已断开的可信设备置为离线
                    pair.first = false
                    Logger.log(2, "bt trust device change: $deviceId has lost bt", null, "MqttCommandMgr")
                }
            }
            manager.onlineStateByDevice.filterValues { it.first }.map { it.key }
        }
        // 通知仍在线的设备列表
        AppGlobals.mainHandler.post(TaskRunnable(list3, 20))
        MqttCommandMgr.onAnyConnectChanged(manager, "bt list change")
    }
}
