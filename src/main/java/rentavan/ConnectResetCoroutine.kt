/*
 * Moves the progress animation to 40, then restarts Wi-Fi pairing with no argument.
 */
package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

suspend fun connectReset(fragment: BtConnectingFragment) {
    fragment.animateProgress(40)
    fragment.ensurePairWifi(null)
}
