package app.bluetooth

/** Where the Bluetooth link to the device being paired stands. */
enum class SelsariaState {
    NotConnect,
    Connecting,
    Connected,
}
