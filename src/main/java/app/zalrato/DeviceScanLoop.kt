package app.zalrato

import app.time.logDebug
import app.ble.BleDeviceInfo
import app.device2.DeviceListManager
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import kotlinx.coroutines.delay
import state.cache.LiveDataUtils

/**
 * Registers one SelsariaDevice per scanned MAC not already known, pausing 2 s between devices.
 * Leftover pending events then trigger a forced readiness pass; otherwise the flush flag is
 * cleared.
 */
suspend fun scanDevices(scanResults: List<BleDeviceInfo>) {
    for (dev in scanResults) {
        val mac = dev.mac ?: continue
        if (SelsariaDeviceManager.devicesByAddress[mac] != null) continue
        // Any entry with a MAC must carry a device, or this throws.
        val bluetoothDevice = dev.bluetoothDevice!!
        val rssi = dev.rssi
        val deviceSn = dev.sn
        var mqttInfo: MqttDeviceInfoBean? = null
        if (deviceSn != null) {
            val deviceList = LiveDataUtils.getValue(DeviceListManager.deviceListLiveData) as List<MqttDeviceInfoBean>?
            mqttInfo = deviceList?.firstOrNull { it.deviceSn == deviceSn }
        }
        val scannedDevice = SelsariaDevice(bluetoothDevice, rssi, mqttInfo)
        logDebug("scanResultCallback:: add device ${scannedDevice.logTag}", "SelsariaDevice_sControl")
        SelsariaDeviceManager.addDevice(scannedDevice)
        delay(2000)
    }
    if (SelsariaDeviceManager.pendingEvents.size > 0) {
        SelsariaDeviceManager.makeSureAllDevicesEnable(true)
    } else {
        SelsariaDeviceManager.flushPending = false
    }
}
