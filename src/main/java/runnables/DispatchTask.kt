package runnables

import app.zalrato.SelsariaDevice
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap

/**
 * A task posted to the main thread. Kind 18: the receipt for a sent Bluetooth command
 * ([target] its pending pair of BtCmdWrap and callback) did not arrive in time, so the command
 * leaves the pending map and its callback hears a failed receipt.
 */
class DispatchTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                val pair = target as? Pair<*, *> ?: return
                val wrap = pair.first as? BtCmdWrap ?: return
                // Only a command still waiting is failed; a receipt that came first removed it.
                val pending = SelsariaDevice.pendingCommands.remove(wrap.cmdId) ?: return
                // As a receipt (first flag false) that reports failure (second flag false).
                pending.second.invoke(false, false, wrap.jsonStr)
            }
            else -> Unit
        }
    }
}
