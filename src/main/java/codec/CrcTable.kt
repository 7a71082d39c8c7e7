package codec

/**
 * Lookup table of the CRC-16 that the Bluetooth frames carry (polynomial 0x1021, most significant
 * bit first), one entry per byte value.
 */
object CrcTable {
    @JvmField
    val table: IntArray = build()

    // A plain loop: the same table built in an IntArray initializer lambda failed bytecode
    // verification in this object's static initializer.
    private fun build(): IntArray {
        val table = IntArray(256)
        for (n in 0 until 256) {
            var crc = n shl 8
            for (bit in 0 until 8) crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            table[n] = crc and 0xffff
        }
        return table
    }
}
