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
}
