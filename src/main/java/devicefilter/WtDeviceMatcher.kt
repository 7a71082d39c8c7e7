/*
 * Accepts a scanned BLE device for the WT family only if every check passes in turn. It needs a
 * type code from DeviceTypes.typeCodes and version code 3, and its probe state must be neither
 * busy, unconnectable nor locked. The device must also be bound in the MQTT device list.
 */
package devicefilter

import app.ble.BleDeviceInfo
import app.zalrato.SelsariaDeviceManager
import app.device2.DeviceTypes

class WtDeviceMatcher : DeviceMatcher() {
    override fun modelPrefix(): String {
        return "WT"
    }

    override fun matches(it: BleDeviceInfo): Boolean {
        val serialNumber = it.sn
        val scanRecordDeviceName = it.scanRecord?.deviceName
        val typeId = it.deviceType
        if (!DeviceTypes.typeCodes.contains(typeId)) {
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
        // Narrower than the positive check above: of all positive codes, only 3 passes.
        val supportedVersionCodes = intArrayOf(3)
        if (!supportedVersionCodes.contains(it.versionCode)) {
            return false
        }
        // A null probe state passes all three probe checks, since each compares a nullable Boolean
        // with a fixed value.
        if (it.probeBaseStat?.isBusy == true) {
            return false
        }
        if (it.probeBaseStat?.isConnectable == false) {
            return false
        }
        if (it.probeBaseStat?.isLocked == true) {
            return false
        }

        if (it.bluetoothDevice == null) {
            return false
        }

        // Only devices already bound in the MQTT device list match.
        val mqttDeviceList = SelsariaDeviceManager.getMqttDeviceList()
        if (mqttDeviceList.any { d ->
                d.deviceSn == it.sn && d.bindStatus == "bind"
            }) {
            return true
        }
        return false
    }

}
