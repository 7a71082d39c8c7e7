package bytes

import codec.CrcTable

/** A CRC-16 of the Bluetooth frames (CrcTable's polynomial 0x1021, starting at 0). */
class Crc16(val value: Int) {
    /** The two bytes as a frame carries them, low byte first. */
    fun toByteArray(): ByteArray = byteArrayOf(value.toByte(), (value shr 8).toByte())

    companion object {
        @JvmStatic
        fun compute(data: ByteArray): Crc16 {
            var crc = 0
            for (b in data) crc = CrcTable.table[((crc shr 8) xor (b.toInt() and 0xff)) and 0xff] xor (crc shl 8)
            return Crc16(crc and 0xffff)
        }
    }
}
