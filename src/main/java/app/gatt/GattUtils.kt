package app.gatt

import selsaria.SelsariaWrap

object GattUtils {
    /**
     * Starts connecting the wrap's client unless an attempt is already running; SelsariaGattCallback
     * clears connecting when the attempt ends.
     */
    fun connectSelsaria(wrap: SelsariaWrap) {
        if (wrap.connecting) return
        val client = wrap.client ?: return
        wrap.connecting = true
        client.connect()
    }
}
