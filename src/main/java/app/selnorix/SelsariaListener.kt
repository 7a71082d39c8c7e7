package app.selnorix

/**
 * What a pairing flow hears from the provisioning session; SelsariaCallback and
 * SelsariaGattCallback call it for every entry of BluetoothConnectionHolder.listeners.
 */
interface SelsariaListener {
    fun onGattConnect(connected: Boolean)
    fun onGattError(status: Int)
    fun onSelsariaPrepared()
    fun onSelsariaSecurity(success: Boolean)
    fun onSelsariaConfigWifi(success: Boolean)
    fun onSelsariaStatusResponse(success: Boolean, isWifiConnected: Boolean)
    fun onSelsariaScanWifiList(results: MutableList<scan.ScanResultEntry?>)
    fun onSelsariaReceive(customArray: ByteArray)
    fun onPostCustomDataResult(status: Int, data: ByteArray?)
    fun onSelsariaError(statusCode: Int)
    fun onNotificationSet(enabled: Boolean) {}
}
