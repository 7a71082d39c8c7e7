/*
 * Turns a command response (ack flag, success flag, raw payload) into one Boolean for an optional
 * callback, and can check the payload's receipt against cmdName. Every path returns false.
 */
package app.zalrato

import app.bluetooth.cmd.BtCommandUtils
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData.BtReceipt

internal class CmdResultCallback(
    private val mCheckResult: Boolean,
    private val callback: ((Boolean) -> Unit)?,
    private val cmdName: String
) :
    (Boolean, Boolean, String?) -> Boolean {
    override fun invoke(isAck: Boolean, isSuc: Boolean, data: String?): Boolean {
        if (mCheckResult) {
            if (isAck) {
                if (!isSuc && callback != null) {
                    callback.invoke(false)
                }
            } else if (!isSuc) {
                //非ack 并且失败
                callback?.invoke(false)
            } else {
                //非ack 并且成功
                val suc = (BtCommandUtils.parseCommand(
                    null, data
                ) as? BtReceipt)?.checkSuc(cmdName) ?: false
                // A payload that does not parse as a BtReceipt gives false, not success.
                callback?.invoke(suc)
            }
        } else {
            callback?.invoke(isSuc)
        }
        return false
    }
}
