package payload

/** One Wi-Fi network a device reported from its scan: the network name and signal strength (dBm). */
data class ScanResultEntry(val ssid: String, val rssi: Int)
