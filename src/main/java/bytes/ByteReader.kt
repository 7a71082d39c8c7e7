package bytes

/** Reads the length fields of a Bluetooth custom-message frame (see MultiTypeWrapper.handleCustomMessage). */
object ByteReader {
    /** The two bytes at [offset] of [data] as an unsigned value, low byte first. */
    @JvmStatic
    fun readInt(offset: Int, data: ByteArray): Int =
        (data[offset].toInt() and 0xff) or ((data[offset + 1].toInt() and 0xff) shl 8)
}
