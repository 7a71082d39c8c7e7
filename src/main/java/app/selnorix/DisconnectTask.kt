package app.selnorix

import kotlinx.coroutines.delay

class DisconnectTask {

    // Closes the current client after a short delay and clears the connection state.
    suspend fun run() {

                // The client is read before the delay, so that instance is the one closed. After
                // that the holder is cleared and disconnecting is reset.
                val client: session.BtSessionHolder? = BluetoothConnectionHolder.client
        delay(50)
        client?.close()

        BluetoothConnectionHolder.client = null
        BluetoothConnectionHolder.disconnecting = false


    }



}
