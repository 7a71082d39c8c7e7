/*
 * Holds one command's request bytes with its expected response kind, timeout in seconds, progress
 * stage and received response. getRealResponseBytes returns that response either as is, or only
 * after its trailing two-byte CRC checks out. equals and hashCode treat the byte arrays by
 * content, so copies built from equal bytes compare equal.
 */
package com.dorvitec.module.ble.connect.bean

import androidx.annotation.Keep
import codec.CrcTable
import app.codec.ByteCodec
import app.config.DebugFlags
import app.debug.FileLog
import app.debug.LogConfig
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.log.DebugLogger

@Keep
data class CmdData(
    val request: ByteArray,
    var responseType: String = RESPONSE_TYPE_SEND_SUC,
    var timeoutSec: Int = 5,
    var process: Int = CMD_PROCESS_DEFAULT,
    var response: ByteArray? = null
) {
    companion object {
        const val RESPONSE_TYPE_RECEIPT = "response_receipt"
        const val RESPONSE_TYPE_SEND_SUC = "response_send_suc"
        const val RESPONSE_TYPE_NONE = "response_none"

        const val CMD_PROCESS_DEFAULT = 0
        const val CMD_PROCESS_REQUESTING = 1
        const val CMD_PROCESS_REQUEST_SUC = 2
        const val CMD_PROCESS_RESULT_SUC = 3
    }

    /**
     * With the default true, the stored response is returned unchecked and may be null. With
     * false, a null response or one of two bytes or fewer gives null without logging. A longer
     * response is returned only if its CRC matches; otherwise the mismatch is logged and null is
     * returned.
     */
    fun getRealResponseBytes(isIgnoreCrc: Boolean = true): ByteArray? {
        if (isIgnoreCrc) {
            return response
        }
        response?.let {
            if (it.size > 2) {
                val length = it.size
                if (length > 0 && 2 < length) {
                    // table-driven CRC16 over the bytes before the two CRC bytes
                    var resultCrcInt = 0
                    // Each byte goes through the table, indexed by the running value's high byte
                    // XOR that byte; the running value is cut to 16 bits only at the comparison.
                    for (i in 0 until length - 2) {
                        resultCrcInt = CrcTable.table[((resultCrcInt shr 8) xor (it[i].toInt() and 0xff)) and 0xff] xor
                                (resultCrcInt shl 8)
                    }
                    // the last two bytes, little-endian
                    val crcStart = length - 2
                    var responseCrcInt = 0
                    for (i in crcStart until length) {
                        // The byte at crcStart is the low byte, so trailing bytes 0x34, 0x12 give
                        // 0x1234.
                        responseCrcInt = responseCrcInt or ((it[i].toInt() and 0xff) shl ((i - crcStart) * 8))
                    }
                    val isCrcPassed = (resultCrcInt and 0xffff) == responseCrcInt
                    if (isCrcPassed) {
                        return response
                    }
                }
                // The hex dump is built only when verbose or trace is on; otherwise an empty
                // message is still dispatched at DEBUG level.
                val message = if (DebugFlags.isVerbose || DebugFlags.isTrace) {
                    val text = "getRealResponseBytes:: crc校验未通过 具体内容为${ByteCodec.toHexString(response)}"
                    DebugLogger.log("$text (${Thread.currentThread()})")
                    text
                } else {
                    ""
                }
                LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
                // The file log gets its own full message whatever the debug flags say.
                if (LogConfig.isEnabled()) {
                    FileLog.write("getRealResponseBytes:: crc校验未通过 具体内容为${ByteCodec.toHexString(response)} (${Thread.currentThread()})")
                }
            }
        }
        return null
    }

    fun isResultSuc() = process == CMD_PROCESS_RESULT_SUC

    /**
     * response matches when both are null or both hold equal bytes.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CmdData

        if (!request.contentEquals(other.request)) return false
        if (responseType != other.responseType) return false
        if (timeoutSec != other.timeoutSec) return false
        if (process != other.process) return false
        if (response != null) {
            if (other.response == null) return false
            if (!response.contentEquals(other.response)) return false
        } else if (other.response != null) return false

        return true
    }

    /**
     * Uses content hashes of the arrays to agree with equals; a null response adds 0.
     */
    override fun hashCode(): Int {
        var result = request.contentHashCode()
        result = 31 * result + responseType.hashCode()
        result = 31 * result + timeoutSec
        result = 31 * result + process
        result = 31 * result + (response?.contentHashCode() ?: 0)
        return result
    }
}
