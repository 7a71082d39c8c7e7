package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

suspend fun connectReset(fragment: BtConnectingFragment) {
    // Progress moves to 40 before ensurePairWifi runs with null.
    BtConnectingFragment.animateProgress(fragment, 40)
    fragment.ensurePairWifi(null)
}
