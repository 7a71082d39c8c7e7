package bluetooth

/** A session's link as MultiTypeWrapper reads it (isConnected()): the protocol itself. */
typealias ConnectionState = ble.gatt.SelsariaProtocol
