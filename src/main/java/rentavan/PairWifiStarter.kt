package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

class PairWifiStarter(private val fragment: BtConnectingFragment) {
    fun run() {
        // UI state is updated before the retry, which is tagged "pairWifi".
        BtConnectingFragment.updateUiState(fragment, 50)
        fragment.retryConnection("pairWifi")
    }
}
