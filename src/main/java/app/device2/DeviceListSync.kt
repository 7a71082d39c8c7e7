/*
 * Rebuilds the manager's online map from the device list in a bind response, then drops probe
 * stats for devices that disappeared. The old keys are snapshotted, and the map is cleared and
 * refilled under its own lock. The IDs that vanished are then removed from probeStatsByDevice
 * under that map's separate lock.
 */
package app.device2

import app.core2.BindResponse
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import logging.Logger

class DeviceListSync(private val manager: MqttCommandMgr) : (Any?) -> Unit {
    /**
     * ref must be a BindResponse or a ClassCastException is thrown; if data is null, the map is
     * left empty.
     */
    override fun invoke(ref: Any?) {
        // 同步更新设备
        val list = (ref as BindResponse).data as List<MqttDeviceInfoBean>?
        Logger.log(2, "device list data change online size: ${list?.size}", null, "MqttCommandMgr")
        val (logMap2, currentKeys) = synchronized(manager.onlineStateByDevice) {
            // 旧设备 id 的快照
            val logMap2 = manager.onlineStateByDevice.keys.toMutableSet()

            manager.onlineStateByDevice.clear()
            Logger.log(2, "deviceId[]ListMap clear", null, "MqttCommandMgr")

            list?.forEach { device ->
                val item = device
                val status = item.lastStatusCmd?.cmdData?.globalStatus
                val longDeviceName = item.deviceId
                // A device counts as online only when its last global status equals "online". A
                // missing status command yields false.
                manager.setDeviceOnline(longDeviceName, null, status == "online")
            }
            logMap2 to manager.onlineStateByDevice.keys
        }
        // 移除不存在的设备
        if (currentKeys.isEmpty()) {
            Logger.log(2, "clear not exist device $logMap2", null, "MqttCommandMgr")
            synchronized(manager.probeStatsByDevice){
                manager.probeStatsByDevice.clear()
            }
        }
        else {
            // For example, old keys {A,B,C} and new keys {B} leave {A,C} to be removed.
            logMap2.removeAll(currentKeys)
            Logger.log(2, "clear not exist device $logMap2", null, "MqttCommandMgr")
            synchronized(manager.probeStatsByDevice) {
                logMap2.forEach { manager.probeStatsByDevice.remove(it) }
            }
        }
    }
}
