/*
 * Re-enters Wi-Fi pairing with the "getWifiStatus" argument.
 */
package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

suspend fun wifiStatusCoroutine(fragment: BtConnectingFragment) {
    fragment.ensurePairWifi("getWifiStatus")
}
