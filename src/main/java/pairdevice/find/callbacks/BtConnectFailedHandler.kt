/*
 * Handles a failed Bluetooth connection by stopping a pending connect timeout, reporting the
 * failure through it, and re-enabling the search and pair controls.
 */
package pairdevice.find.callbacks

import app.time.logDebug
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesBinding
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment

class BtConnectFailedHandler(
    private val fragment: BtFindDevicesFragment
) {
    fun onConnectFailed() {
        logDebug("on bt connected failed")
        val pageController = fragment.pageController
        // The timeout callback runs only while a timeout job is set. The buttons below are
        // re-enabled either way.
        if (pageController.timeoutJob != null) {
            pageController.cancelTimeout()
            pageController.onTimeout?.invoke("onBtConnectFail")
        }
        val binding = fragment.bindingImpl.binding as FragmentBtFindDevicesBinding
        binding.devicesRefreshSearchBtn.isEnabled = true
        fragment.rcvAdapter.enableAllPairButtons()
    }
}
