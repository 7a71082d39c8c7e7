/*
 * Puts the Wi-Fi search screen into or out of its scanning state: while scanning, the progress bar
 * shows and the action button is disabled.
 */
package app.ui.wifipair

import views.ViewUtils
import com.dorvitec.module.android.widget.BaseProgressBar
import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

fun setScanningState(fragment: SearchWifiV2Fragment, isScanning: Boolean) {
    val progressBar: BaseProgressBar = (fragment.bindingImpl.binding as FragmentBtSearchWifiBinding).progressBar
    ViewUtils.setVisible(progressBar, isScanning)
    (fragment.bindingImpl.binding as FragmentBtSearchWifiBinding).actionButton.isEnabled = !isScanning
    // Leaving the scan also clears the connect-attempt flag and cancels the pending timeout, so a
    // later refresh can try again.
    if (!isScanning) {
        fragment.isTryingConnect = false
        (fragment.bindingImpl.binding as FragmentBtSearchWifiBinding).actionButton.removeCallbacks(fragment.timeoutRunnable)
    }
}
