package codec

/**
 * Lookup table of the CRC-16 that the Bluetooth frames carry (polynomial 0x1021, most significant
 * bit first), one entry per byte value.
 */
object CrcTable {
    @JvmField
    val table = IntArray(256) { n ->
        var crc = n shl 8
        repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        crc and 0xffff
    }
}
