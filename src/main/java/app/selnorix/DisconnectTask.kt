package app.selnorix

import kotlinx.coroutines.delay

class DisconnectTask {

    // Closes the current client after a short delay and clears the connection state.
    suspend fun run() {

                // The client is read before the delay, so that instance is the one closed. After
                // that the holder is cleared and disconnecting is reset.
                val client: x2.c_2? =BluetoothConnectionHolder.client
        delay(50)
        client?.a()

        BluetoothConnectionHolder.client = null
        BluetoothConnectionHolder.disconnecting = false


    }



}
