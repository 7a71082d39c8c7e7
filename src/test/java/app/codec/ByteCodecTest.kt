/*
 * Pins ByteCodec's little-endian signed-short reads and writes, its zero result for short or null
 * input, and its upper-case hex output.
 */
package app.codec

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ByteCodecTest {

    @Test
    fun signedShortsAreLittleEndianAndRoundTrip() {
        // The low byte comes first, so 0x18, 0xFC reads as 0xFC18, which as a signed 16-bit value
        // is -1000.
        assertEquals(-1000, ByteCodec.readSignedShort(0, byteArrayOf(0x18, 0xFC.toByte())))
        // At offset 1 the bytes E8, 03 read as 0x03E8, which is 1000; the byte at 0 is skipped.
        assertEquals(1000, ByteCodec.readSignedShort(1, byteArrayOf(0x7F, 0xE8.toByte(), 0x03)))
        assertArrayEquals(byteArrayOf(0xE8.toByte(), 0x03), ByteCodec.toShortBytes(1000))
        assertEquals(-250, ByteCodec.readSignedShort(0, ByteCodec.toShortBytes(-250)))
    }

    @Test
    fun tooFewBytesReadAsZero() {
        // Offset 1 needs indexes 1 and 2, and only index 1 exists, so the result is 0.
        assertEquals(0, ByteCodec.readSignedShort(1, byteArrayOf(0x01, 0x02)))
        assertEquals(0, ByteCodec.readSignedShort(0, null))
    }

    @Test
    fun hexIsUpperCaseAndUnsigned() {
        // -1 prints as FF, and 0x0A keeps its leading zero.
        assertEquals("AAAA0AFF", ByteCodec.toHexString(byteArrayOf(0xAA.toByte(), 0xAA.toByte(), 0x0A, -1)))
        assertEquals("", ByteCodec.toHexString(null))
    }
}
