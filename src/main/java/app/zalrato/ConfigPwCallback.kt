/*
 * Reads responses to the BT:Config:WIFI command and reports the outcome to an optional
 * PairResultCallback as a success flag, an optional error code and an optional reason. A failed
 * ack and a failed response each report false, each with its own fixed code. A successful ack
 * reports nothing. A successful response is parsed as a BtReceipt and judged by that receipt's
 * check.
 */
package app.zalrato

import app.time.logDebug
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.LogConfig
import app.log.DebugLogger
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData.BtReceipt
import app.bluetooth.cmd.BtCommandUtils
import app.ui.wifipair.PairResultCallback

/**
 * 解析响应
 */
internal class ConfigPwCallback(
    private val callback: PairResultCallback?,
    private val device: SelsariaDevice
) : (Boolean, Boolean, String?) -> Boolean {
    override fun invoke(isAck: Boolean, success: Boolean, rxPayload: String?): Boolean {
        val payload = rxPayload
        // This stays false unless a receipt parses and its check passes, so an unparsable payload
        // reports false with a null code and reason.
        var isConfigSuc = false
        if (isAck) {
            if (!success) {
                callback?.invoke(false, 1002, null)
            }
        } else {
            if (!success) {
                callback?.invoke(false, 1003, null)
            } else {
                val receiptProCmd = BtCommandUtils.parseCommand(null, payload) as? BtReceipt
                if (receiptProCmd != null) {
                    isConfigSuc = receiptProCmd.checkSuc("BT:Config:WIFI")
                }
                logDebug("configPw:: receiptProCmd = $receiptProCmd ", device.logTag)
                callback?.invoke(
                    isConfigSuc,
                    receiptProCmd?.cmdError,
                    if (receiptProCmd?.errorReason.isNullOrEmpty()) null else receiptProCmd?.errorReason
                )
            }
            // If neither debug flag is set, the dispatcher still gets a log call, but with an
            // empty message.
            val logMessage = if (DebugFlags.DEBUG || DebugFlags.isPrintStackTrace) {
                val message = "configPw:: isConfigSuc = $isConfigSuc device = $device"
                DebugLogger.print("$message (${Thread.currentThread()})")
                message
            } else {
                ""
            }
            LogDispatcher.onLog(LogLevel.DEBUG, logMessage)
            if (LogConfig.isEnabled()) {
                val message = "configPw:: isConfigSuc = $isConfigSuc device = $device"
                "$message (${Thread.currentThread()})"
            }
        }
        return false
    }
}
