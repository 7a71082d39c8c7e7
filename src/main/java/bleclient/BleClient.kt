package bleclient

/** A device's shared Bluetooth client: the SelsariaWrap (its gattHolder is the session). */
typealias BleClient = selsaria.SelsariaWrap
