package app.zalrato

/** A scanned device's Bluetooth link as its advertisement reports it. */
enum class BluetoothState {
    CONNECTED,
    DISCONNECTED,
}
