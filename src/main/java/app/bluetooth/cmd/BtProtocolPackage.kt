/*
 * Holds one Bluetooth protocol packet as a value: its two lengths, payload, CRC byte arrays and
 * the full packed byte array. Because the fields are arrays, equals, hashCode and toString are
 * written out so that they compare, hash and print array contents rather than array references.
 */
package app.bluetooth.cmd

class BtProtocolPackage (
    /**
     * 数据包头标识，固定为 0xAAAA
     * 不保存该参数，实例始终使用 [HEAD_TAG]
     */
    headTag: ByteArray,

    /**
     * 消息包长度
     */
    val msgLength: Int,

    /**
     * 数据长度
     */
    val realMsgLength: Int,

    /**
     * 数据
     */
    val msgData: ByteArray,

    /**
     * 数据包CRC
     */
    val packageCrc: ByteArray,

    /**
     * 消息打包后的字节数组
     */
    val packageByteArray: ByteArray,

    /**
     * 消息数据的CRC校验值
     */
    val realMsgCrc: ByteArray,

    ) {
    /**
     * Two packages are equal when both lengths match and all four byte arrays hold the same bytes,
     * compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BtProtocolPackage
        if (!HEAD_TAG.contentEquals(HEAD_TAG)) return false
        if (msgLength != other.msgLength) return false
        if (realMsgLength != other.realMsgLength) return false
        if (!msgData.contentEquals(other.msgData)) return false
        if (!packageCrc.contentEquals(other.packageCrc)) return false
        if (!packageByteArray.contentEquals(other.packageByteArray)) return false
        if (!realMsgCrc.contentEquals(other.realMsgCrc)) return false
        return true
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme over array contents,
     * so equal packages hash equally; HEAD_TAG adds the same constant to every instance.
     */
    override fun hashCode(): Int {
        var result = HEAD_TAG.contentHashCode()
        result = 31 * result + msgLength
        result = 31 * result + realMsgLength
        result = 31 * result + msgData.contentHashCode()
        result = 31 * result + packageCrc.contentHashCode()
        result = 31 * result + packageByteArray.contentHashCode()
        result = 31 * result + realMsgCrc.contentHashCode()
        return result
    }

    /**
     * Prints array contents, for example headTag=[-86, -86], since 0xAA stored as a signed byte is
     * -86.
     */
    override fun toString(): String {
        return "BtProtocolPackage(headTag=${HEAD_TAG.contentToString()}, " +
                "msgLength=$msgLength, " +
                "realMsgLength=$realMsgLength, " +
                "msgData=${msgData.contentToString()}, " +
                "packageCrc=${packageCrc.contentToString()}, " +
                "packageByteArray=${packageByteArray.contentToString()}, " +
                "realMsgCrc=${realMsgCrc.contentToString()})"
    }

    companion object {

        /**
         * 数据包头标识
         */
        @JvmField
        val HEAD_TAG = byteArrayOf(0xAA.toByte(), 0xAA.toByte())
    }
}
