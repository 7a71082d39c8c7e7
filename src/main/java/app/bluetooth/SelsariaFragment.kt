package app.bluetooth

import scan.ScanResultEntry

/**
 * A pairing page that SelsariaManager reports the device's answers to.
 */
interface SelsariaFragment {
    fun onSelsariaFailed(code: Int, msg: String?)
    fun onConfigWifiSuccess()
    fun onDeviceStatus(isWifiConnected: Boolean)
    fun onCustomDataResult(status: Int, data: ByteArray?)
    fun onDeviceDisconnect()
    fun onWifiListResult(results: List<ScanResultEntry?>)
}
