/*
 * Accepts a scanned BLE device whose type id is in the list given to the constructor. It also
 * needs a positive version code, some identifier, a scan-record name and a Bluetooth device.
 * modelPrefix returns "WT", so isSupportedRegion treats these devices as WT.
 */
package devicefilter

import app.ble.BleDeviceInfo
import app.device2.DeviceListManager
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import state.cache.LiveDataUtils

class SupportedTypeDeviceMatcher(
    private val supportedDeviceTypes: List<Int>,
) : DeviceMatcher() {

    override fun modelPrefix(): String {
        return "WT"
    }

    override fun matches(it: BleDeviceInfo): Boolean {
        val serialNumber = it.sn
        val scanRecordDeviceName = it.scanRecord?.deviceName
        val typeId = it.deviceType
        if (!supportedDeviceTypes.contains(typeId)) {
            return false
        }
        if (it.versionCode == null || it.versionCode <= 0) {
            return false
        }
        if ((serialNumber.isNullOrEmpty() && it.adMac.isNullOrEmpty() && it.mac.isNullOrEmpty())) {
            return false
        }
        if (scanRecordDeviceName.isNullOrEmpty()) {
            return false
        }
        if (it.bluetoothDevice == null) {
            return false
        }

        // 过滤无效设备
        val invalidDeviceSnList =
            LiveDataUtils.currentValue(DeviceListManager.deviceListLiveData) as List<MqttDeviceInfoBean>?
        if (invalidDeviceSnList?.any { d ->
                d.deviceSn == it.sn && d.bindStatus == "bind"
                        && it.probeBaseStat?.isConnectable == true
            } == true) {
            // Rejects a device whose serial is bound in the current device list while its probe
            // reports connectable. A null list or null probe state lets it through.
            return false
        }
        return true
    }

}
