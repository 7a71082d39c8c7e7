package app.bluetooth.cmd

import bytes.Crc16
import com.github.luben.zstd.Zstd
import java.io.ByteArrayOutputStream

/**
 * Packs a command's JSON as one framed Bluetooth message, the form MultiTypeWrapper.handleCustomMessage
 * reads back (the sent message's echo and the device's messages): [BtProtocolPackage.HEAD_TAG], the
 * zstd body's length and the message's length (two bytes each, low byte first), the body, the CRC-16
 * of the lengths and the body, the CRC-16 of the message.
 */
fun packCommand(json: String): BtProtocolPackage {
    val message = json.toByteArray(Charsets.UTF_8)
    val body = Zstd.compress(message)
    val out = ByteArrayOutputStream()
    out.write(BtProtocolPackage.HEAD_TAG)
    out.write(byteArrayOf(body.size.toByte(), (body.size shr 8).toByte(), message.size.toByte(), (message.size shr 8).toByte()))
    out.write(body)
    val head = out.toByteArray()
    val packageCrc = Crc16.compute(head.copyOfRange(2, head.size)).toByteArray()
    val realMsgCrc = Crc16.compute(message).toByteArray()
    out.write(packageCrc)
    out.write(realMsgCrc)
    return BtProtocolPackage(BtProtocolPackage.HEAD_TAG, body.size, message.size, body, packageCrc, out.toByteArray(), realMsgCrc)
}
