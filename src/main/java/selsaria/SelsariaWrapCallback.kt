package selsaria

/** What a SelsariaWrap reports about its link and posts. */
interface SelsariaWrapCallback {
    fun onLog(selsaria: SelsariaWrap, type: Int, log: String?)
    fun onClientStart(selsaria: SelsariaWrap)
    fun onRawResponse(selsaria: SelsariaWrap, raw: String?)
    fun onGattConnected(selsaria: SelsariaWrap)
    fun onGattDisconnected(selsaria: SelsariaWrap, error: BtException?)
    fun onGattException(selsaria: SelsariaWrap, error: BtException?)
    fun onGattServiceDiscovered(selsaria: SelsariaWrap)
    fun onGattNotificationEnabled(selsaria: SelsariaWrap)
    fun onPostConfigureParams(selsaria: SelsariaWrap, code: Int)
    fun onPostCustomData(selsaria: SelsariaWrap, data: String?)

    /** The link went up ([level] true) or down, after the device's own bookkeeping (MultiTypeWrapper). */
    fun onConnectionStateChanged(status: Int, level: Boolean) {}

    /** The security handshake finished: [success] false when it failed or could not start. */
    fun onPrepared(success: Boolean) {}
}
