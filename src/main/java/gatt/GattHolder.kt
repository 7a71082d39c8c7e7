package gatt

/** The GATT session of one device: its connection is the protocol, startSecurity negotiates. */
typealias GattHolder = session.BtSessionHolder
