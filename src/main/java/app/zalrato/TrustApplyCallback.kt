/*
 * Handles responses to a trust request for a device and reports success, an optional error code
 * and an optional reason to an optional callback. A failed ack or a failed response reports false
 * with a fixed code. A successful response is parsed as a BtReceipt and checked against
 * BT:apply:trust. Its settings are stored on the device as trustInfo before the callback runs.
 * Every path returns the inverse of isTrust.
 */
package app.zalrato

import app.time.logDebug
import app.bluetooth.cmd.BtCommandUtils
import com.dorvitec.api.bean.SelsariaTrustSyncToServerInfo
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData.BtReceipt

/**
 * 信任并解析响应
 */
internal class TrustApplyCallback(
    private val device: SelsariaDevice,
    private val callback: ((Boolean, Int?, String?) -> Unit)?,
    private val isTrust: Boolean
) : (Boolean, Boolean, String?) -> Boolean {

    override fun invoke(isAck: Boolean, success: Boolean, rxPayload: String?): Boolean {
        val isSuc = success
        //ack
        if (isAck) {
            logDebug("applyTrust:: isAck -》 isSuc = $isSuc", device.logTag)
            if (!success) {
                callback?.invoke(false, 1002, null)
            }
            // A successful ack is only logged here and does not call the callback.
            return !isTrust
        }

        if (!success) {
            logDebug("applyTrust:: mIsTrust = ${device.trusted} ", device.logTag)
            callback?.invoke(false, 1003, null)
        } else {
            val receiptProCmd = BtCommandUtils.parseCommand(null, rxPayload) as? BtReceipt
            val receiptSuc = receiptProCmd?.checkSuc("BT:apply:trust") ?: false
            // trustInfo is replaced even when the receipt failed or did not parse; in that case
            // every field is null.
            device.trustInfo = SelsariaTrustSyncToServerInfo(
                deviceLang = receiptProCmd?.deviceLang,
                screenSleepTime = receiptProCmd?.screenSleepTime,
                screenBrightness = receiptProCmd?.screenBrightness,
                volume = receiptProCmd?.volume,
                readyNotification = receiptProCmd?.readyNotification
            )
            when {
                !receiptSuc -> {
                    val cmdError = receiptProCmd?.cmdError
                    val errorReason =
                        if (receiptProCmd?.errorReason.isNullOrEmpty()) null else receiptProCmd?.errorReason
                    callback?.invoke(receiptSuc, cmdError, errorReason)
                }

                else -> callback?.invoke(
                    receiptSuc,
                    null,
                    if (receiptProCmd?.errorReason.isNullOrEmpty()) null else receiptProCmd?.errorReason
                )
            }
            logDebug("applyTrust:: = ${device.trustInfo} ", device.logTag)
        }
        logDebug("applyTrust:: mIsTrust = ${device.trusted} device = $device", device.logTag)
        return !isTrust
    }

}
