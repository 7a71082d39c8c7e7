/*
 * Shows a toast on the fragment, styled as an error when isError is true and as a success
 * otherwise.
 */
package app.ui.wifipair

import app.toast2.ToastBuilder
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

fun showResultToast(fragment: SearchWifiV2Fragment, message: String, isError: Boolean) {
    ToastBuilder().apply {
        bindToFragment(fragment)
        text = message
        type = if (isError) "error" else "success"
    }.show()
}
