package app.zalrato

import java.util.concurrent.ConcurrentHashMap

/**
 * The devices being paired, by Bluetooth address. A paired device leaves it for
 * SelsariaDeviceManager; a failed or closed pairing just drops it.
 */
object BtDeviceRegistry {

    @JvmField
    val devices = ConcurrentHashMap<String, SelsariaDevice>()

    /** Drops the device paired under [address]; a null address drops nothing. */
    @JvmStatic
    fun remove(address: String?) {
        if (address != null) devices.remove(address)
    }
}
