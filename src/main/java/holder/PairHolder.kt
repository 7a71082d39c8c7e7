package holder

/**
 * What the Wi-Fi find-devices page holds for the pairing flow while it is open; the page clears it
 * when it is destroyed.
 */
object PairHolder {
    @JvmStatic
    var current: Any? = null
}
