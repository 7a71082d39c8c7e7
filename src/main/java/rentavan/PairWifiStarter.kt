/*
 * Moves the fragment's progress to 50, then starts Wi-Fi pairing tagged "pairWifi".
 */
package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

class PairWifiStarter(private val fragment: BtConnectingFragment) {
    fun run() {
        fragment.animateProgress(50)
        fragment.ensurePairWifi("pairWifi")
    }
}
