package app.selnorix

import android.bluetooth.BluetoothDevice
import app.config.AppGlobals
import kotlinx.coroutines.CoroutineScope
import session.BtSessionHolder

/**
 * Starts the provisioning session with the device: closes any earlier client, wires both callbacks
 * into a new one and connects it.
 */
class ConnectDeviceAction(val device: BluetoothDevice, val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BluetoothConnectionHolder.client?.close()
        val client = BtSessionHolder(AppGlobals.getApplication(), device)
        client.impl.gattCallback = SelsariaGattCallback()
        client.impl.selsariaCallback = SelsariaCallback()
        BluetoothConnectionHolder.client = client
        client.connect()
        BluetoothConnectionHolder.isConnecting = false
    }
}
