/*
 * Accepts a scanned BLE device for the AF family when its type id is 0 or 11 and its version code
 * is positive. It must also report at least one of serial number, advertised MAC or MAC.
 */
package devicefilter

import app.ble.BleDeviceInfo

class AfDeviceMatcher : DeviceMatcher() {
    override fun modelPrefix(): String {
        return "AF"
    }

    override fun matches(it: BleDeviceInfo): Boolean {
        val serialNumber = it.sn
        val typeId = it.deviceType
        if (typeId != 0 && typeId != 11) {
            return false
        }
        if (it.versionCode == null || it.versionCode <= 0) {
            return false
        }
        if ((serialNumber.isNullOrEmpty() && it.adMac.isNullOrEmpty() && it.mac.isNullOrEmpty())) {
            return false
        }
        return true
    }
}
