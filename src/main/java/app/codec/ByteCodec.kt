/*
 * Converts between byte arrays and numbers or hex text: 16-bit values are read and written low
 * byte first, and each byte renders as two uppercase hex digits.
 */
package app.codec

import java.util.Locale

import kotlin.math.pow

object ByteCodec {

    val byteWeights = hashMapOf(
        1 to 256.0.pow(1).toInt(),
        2 to 256.0.pow(2).toInt(),
        3 to 256.0.pow(3).toInt(),
        4 to 256.0.pow(4).toInt()
    )

    fun readSignedShort(start: Int, bytes: ByteArray?): Int {
        //处理有符号和无符号
        if (bytes != null && start + 2 <= bytes.size) {
            // The second byte is the high byte, so its sign decides the result's sign.
            val positive = bytes[start + 1] >= 0
            var result = 0
            for (i in 0 until 2) {
                result += (bytes[i + start].toInt() and 0xFF) shl i * 8
            }
            if (!positive) {
                // Two's-complement adjustment: bytes FF FF sum to 65535, giving -(65536 - 65535) =
                // -1.
                result = -(byteWeights[2]!! - result)
            }
            return result
        }
        return 0
    }

    fun toHexString(bytes: ByteArray?): String {
        return if (bytes == null || bytes.isEmpty()) "" else {
            val ret = StringBuilder()
            for (b in bytes) {
                ret.append(String.format("%02x", b).uppercase(Locale.getDefault()))
            }
            ret.toString()
        }
    }

    fun toShortBytes(value: Int): ByteArray {
        return byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte())
    }
}
