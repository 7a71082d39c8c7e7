/*
 * Waits five seconds, then retries pairing or ends with failure code A102.
 */
package rentavan

import app.time.logDebug
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import kotlinx.coroutines.delay

// Retries the connection once, then reports the failure
suspend fun connectTimeoutRetry(fragment: BtConnectingFragment) {
    delay(5000L)
    // retryCounter lives on the fragment, so only the first timeout retries. Every later timeout
    // reports the failure.
    if (fragment.retryCounter.count == 0) {
        fragment.retryCounter.count += 1
        logDebug("on BtConnect Fail ${fragment.isOver} retry...", fragment.deviceName)
        fragment.ensurePairWifi(null)
    } else {
        val log = ApiLogPrintBean("A102", null, "bt disconnect", fragment.sn)
        fragment.showOverState(false, null, log)
    }
}
