/*
 * Suspend block that waits 1000 ms, then either applies trust to the fragment's selsaria device or
 * reports error A3001 with a localized message through showPairingError, keeping isAlive true
 * while it runs.
 */
package app.pairing

import app.time.logDebug
import app.config.AppGlobals
import app.zalrato.SelsariaDevice
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SecurityCheckLambda(
    private val fragment: BtConnectingV2Fragment,
    private val success: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.isAlive = true
        delay(1000L)
        logDebug("Pair 2 是否连接 onSecurity = $success", fragment.logTag)
        if (success) {
            // With no selsaria device nothing happens here: no trust call and no error shown.
            fragment.selsariaDevice?.let { SelsariaDevice.applyTrust(it) }
        } else {
            val msg = AppGlobals.getFormattedString(com.dorvitec.dorvitec.R.string.error_selsaria_device_config_invalid)
            val bean = ApiLogPrintBean("A3001", "Selsaria on prepared fail.", msg, fragment.deviceIdentifier)
            fragment.showPairingError(bean, "A3001", msg, false)
        }
        fragment.isAlive = false
    }
}
