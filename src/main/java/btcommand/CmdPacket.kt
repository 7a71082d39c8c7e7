package btcommand

/**
 * One custom-message frame from a device, split by MultiTypeWrapper.handleCustomMessage: the
 * compressed body [msgData] of [length] bytes ([rawLength] once unpacked), the CRC over the length
 * fields and body ([crcSource], expected [packageCrc]) and the CRC of the unpacked body ([realMsgCrc]).
 */
class CmdPacket(
    val header: Int,
    val length: Int,
    val rawLength: Int,
    val msgData: ByteArray,
    val packageCrc: ByteArray,
    val crcSource: ByteArray,
    val realMsgCrc: ByteArray,
) {
    companion object {
        /** Size of the frame's header, the bytes before the two length fields. */
        const val HEADER = 2
    }
}
