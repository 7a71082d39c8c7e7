/*
 * Turns each BLE advertisement from a device with a non-blank name into a BleDeviceInfo and keeps
 * a deduplicated list of those devices. Fields are decoded from a fixed 26-byte copy of the
 * manufacturer data. Each result updates the shared list under lock and passes a snapshot copy to
 * block. BleScanHandler empties the same list under the same lock when a scan ends.
 */
package ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import app.ble.BleDeviceInfo
import app.ble.BleUtils
import app.ble.DeviceFlags
import app.ble.DeviceFlags2

class BleScanCallback(
    val block: (List<BleDeviceInfo>) -> Unit
) : ScanCallback() {

    /**
     * Guards devices: every read or write of the list, here and in BleScanHandler, goes through
     * this monitor.
     */
    val lock = Any()
    val devices = ArrayList<BleDeviceInfo>()

    // Replaces the entry with the same serial number (or, without one, the same address), else appends.
    fun addOrUpdate(device: BleDeviceInfo): ArrayList<BleDeviceInfo> {
        val index = devices.indexOfFirst {
            if (device.sn != null) device.sn == it.sn
            else it.mac == device.mac
        }
        if (index == -1) {
            devices.add(device)
        } else {
            devices[index] = device
        }
        return devices
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)

        val scanResult = result ?: return
        val name = scanResult.device.name ?: return
        if (name.isBlank()) return

        // Each manufacturer entry is packed back to back as its 16-bit key, low byte first,
        // followed by its value bytes. Bytes past 26 are dropped and unfilled slots stay zero, so
        // without manufacturer data every field below decodes from zeros.
        val layer = ByteArray(26)
        var layerBase = 0
        val layerStamp = scanResult.scanRecord?.manufacturerSpecificData

        if (layerStamp != null) {
            for (index in 0 until layerStamp.size()) {
                val key = layerStamp.keyAt(index)
                val value = layerStamp.valueAt(index)
                if (layerBase + 1 < layer.size) {
                    layer[layerBase++] = key.toByte()
                    layer[layerBase++] = (key shr 8).toByte()
                } else layerBase += 2
                for (byte in value) {
                    if (layerBase >= layer.size) break
                    layer[layerBase++] = byte
                }
            }
        }

        val positionStamp = layer[0].toInt()
        val position = positionStamp and 127
        // Example: layer[0] = 0x85 sign-extends to -123, which gives position = 5 and bit 7 = 1,
        // so overflowed is false and the probeModel branch is taken.
        val overflowed = ((positionStamp shr 7) and 1) == 0

        val countResource: String?
        val maxNumber: String?
        if (overflowed) {
            maxNumber = BleUtils.readUtf8Trimmed(20, layer)
            countResource = null
        } else {
            countResource = BleUtils.readUtf8Trimmed(7, layer)
            maxNumber = null
        }

        val adner = scanResult.device?.address
        val errorNumber = layer[21].toInt()
        val errorFlag = layer[22]
        // Example: errorFlag 0x35 gives mode 3 with uv and night true, and error, airQuality and
        // compensatedUv false.
        val warningFlag = DeviceFlags(
            flags = errorFlag,
            mode = (errorFlag.toInt() shr 4) and 3,
            error = ((errorFlag.toInt() shr 3) and 1) == 1,
            uv = ((errorFlag.toInt() shr 2) and 1) == 1,
            airQuality = ((errorFlag.toInt() shr 1) and 1) == 1,
            night = (errorFlag.toInt() and 1) == 1,
            compensatedUv = ((errorFlag.toInt() shr 6) and 1) == 1
        )

        val keyStamp = layer[24]
        val keyResource = layer[23]
        val keyNumber = DeviceFlags2(
            temp = keyStamp.toInt() and 0xF,
            hum = (keyStamp.toInt() shr 4) and 0xF,
            adc = keyResource.toInt() and 0xF,
            duct = (keyResource.toInt() shr 4) and 0xF
        )


        val device = BleDeviceInfo(
            rssi = scanResult.rssi,
            mac = adner,
            probeModel = countResource,
            sn = maxNumber,
            probeVer = errorNumber,
            device = scanResult.device,
            deviceFlags = warningFlag,
            deviceFlags2 = keyNumber,
            scanRecord = scanResult.scanRecord,
            probeBaseStat = position
        )

        // Copying inside the lock hands block a snapshot that later updates or clears cannot
        // change.
        val value = synchronized(lock) {
            addOrUpdate(device).toList()
        }

        block.invoke(value)
    }
}
