/*
 * Shows the Bluetooth-not-enabled message as a toast on the given search fragment.
 */
package app.ui.wifipair

import app.config.AppGlobals
import app.toast2.Toast
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

fun showBtDisabledToast(fragment: SearchWifiV2Fragment) {
    Toast.showToastFromFragment(fragment, AppGlobals.getFormattedString(R.string.ble_not_enabled))
}
