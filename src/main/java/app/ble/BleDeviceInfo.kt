package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

/**
 * Scan result snapshot; every field except deviceType and rssi may be null.
 */
data class BleDeviceInfo(
    val bluetoothDevice: BluetoothDevice?,
    val deviceType: Int,
    val rssi:Int,
    val mac: String?,
    val adMac: String?,
    val sn: String?,
    val versionCode: Int?,
    val probeBaseStat: DeviceFlags?,
    val probeStates: DeviceFlags2?,
    val scanRecord: ScanRecord?,
) {
    /** The advertised device name. */
    val name: String? get() = scanRecord?.deviceName

    /**
     * The form BleScanCallback builds from an advertisement: probeBaseStat is byte 0's device type
     * code, probeModel the advertised address, probeVer the version byte, deviceFlags and
     * deviceFlags2 the status bytes.
     */
    constructor(
        rssi: Int,
        mac: String?,
        probeModel: String?,
        sn: String?,
        probeVer: Int,
        device: BluetoothDevice?,
        deviceFlags: DeviceFlags?,
        deviceFlags2: DeviceFlags2?,
        scanRecord: ScanRecord?,
        probeBaseStat: Int,
    ) : this(device, probeBaseStat, rssi, mac, probeModel, sn, probeVer, deviceFlags, deviceFlags2, scanRecord)
}
