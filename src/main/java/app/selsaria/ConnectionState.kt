package app.selsaria

/** Where the V2 pairing flow's link to the device stands. */
enum class ConnectionState { NotConnect, Connecting, Connected }
