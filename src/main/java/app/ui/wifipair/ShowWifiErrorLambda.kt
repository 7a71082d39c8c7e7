/*
 * Shows a Wi-Fi error toast on the password screen and, when a log bean is given, uploads it
 * through configureWifi on the app's main scope.
 */
package app.ui.wifipair

import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.toast2.ToastBuilder
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment

fun showWifiError(fragment: BtInputWifiV2Fragment, detail: String?, errorPrefix: String, bean: ApiLogPrintBean?) {
    // Unless the fragment is resumed, nothing happens, not even the log upload. For example,
    // prefix "Failed" with detail "-3" shows "Failed (-3)".
    if (fragment.isResumed) {
        val message: String
        if (detail != null) {
            message = "$errorPrefix ($detail)"
        } else {
            message = errorPrefix
        }
        ToastBuilder().apply {
            bindToFragment(fragment)
            text = message
            type = "error"
        }.show()
        if (bean != null) {
            CoroutineLauncher.launchOn(AppGlobals.mainScope) { configureWifi(bean) }
        }
    }
}
