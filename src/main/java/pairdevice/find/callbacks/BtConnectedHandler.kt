/*
 * Handles a successful Bluetooth connection by cancelling the connect timeout and re-enabling the
 * search and pair controls. It then opens the Wi-Fi search screen for the device the user picked.
 * That device is read from the fragment's scannedDevice, which the item-click callback sets before
 * it connects.
 */
package pairdevice.find.callbacks

import app.time.logDebug
import android.os.Bundle
import app.cooking.CookingLauncher
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesBinding
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment

class BtConnectedHandler(
    private val fragment: BtFindDevicesFragment
) {
    fun onConnected() {
        logDebug("on bt connected suc")
        with(fragment) {
            val pageController = fragment.pageController
            // Cancelled first so the pending connect timeout does not fire after the connection
            // has succeeded.
            pageController.cancelTimeout()
            with(fragment) {
                (bindingImpl.binding as FragmentBtFindDevicesBinding).devicesRefreshSearchBtn.isEnabled = true
                rcvAdapter.enableAllPairButtons()
                // The next screen opens only when the device, its serial number and its Bluetooth
                // device are all non-null. If any is missing, the controls are still re-enabled
                // but nothing is launched.
                scannedDevice?.let { deviceInfo ->
                    deviceInfo.sn?.let { serialNumber ->
                        deviceInfo.bluetoothDevice?.let { btDevice ->
                            val context = requireContext()
                            logDebug("start SearchWifiFragment $serialNumber")
                            CookingLauncher.launchFragment(
                                context,
                                SearchWifiFragment::class.java,
                                Bundle().apply {
                                    // The serial number goes under "DORVITEC_PARAMS_1" and the device
                                    // under "bluetoothDevice".
                                    putString("DORVITEC_PARAMS_1", serialNumber)
                                    putParcelable("bluetoothDevice", btDevice)
                                })
                        }
                    }
                }
            }
        }
    }
}
