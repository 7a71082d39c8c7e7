package app.selnorix

import app.config.AppGlobals
import kotlinx.coroutines.launch
import session.BtSessionHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The one provisioning session of the pairing flow: its client, the listeners SelsariaCallback and
 * SelsariaGattCallback forward events to, and the pages that keep the flow alive.
 */
object BluetoothConnectionHolder {
    @Volatile
    var client: BtSessionHolder? = null

    /** Copy-on-write, so a listener may leave the set from inside a callback. */
    val listeners = CopyOnWriteArraySet<SelsariaListener>()

    /** Class names of the open pairing pages (V2 flow); the session ends when the last one leaves. */
    val fragmentNames = LinkedHashSet<String>()

    /** Set while a V2 flow has its handler registered. */
    var isStarted = false

    @Volatile
    var isConnecting = false

    @Volatile
    var disconnecting = false

    /** True when there is no client to send through. */
    val released: Boolean get() = client == null

    val negotiated: Boolean get() = client?.isNegotiated() == true

    fun postCustomData(data: ByteArray) {
        client?.postCustomData(data)
    }

    /** Closes the client once; a second call while DisconnectTask runs does nothing. */
    fun disconnect() {
        if (disconnecting) return
        disconnecting = true
        isConnecting = false
        AppGlobals.mainScope.launch { DisconnectTask().run() }
    }
}
