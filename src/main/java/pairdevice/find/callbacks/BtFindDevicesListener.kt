/*
 * Passes scanner events to one of two find-devices screens, chosen by kind. Kind 0 targets
 * BtFindDevicesFragment, and any other value targets BtFindDevicesV2Fragment, with the held
 * fragment cast to match. Device updates are passed on with false as the second argument. A
 * timeout passes a null list with true.
 */
package pairdevice.find.callbacks

import app.ble.BleDeviceInfo
import ble.ScanObserver
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesWtBinding
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment

class BtFindDevicesListener(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int
) : ScanObserver() {
    /**
     * Only the second screen reacts here, re-enabling its refresh button when the scan stops.
     */
    override fun onScanStopped() {
        when (kind) {
            0 -> {
                // no-op
            }
            else -> {
                with(fragment as BtFindDevicesV2Fragment) {
                    (bindingImpl.binding as FragmentBtFindDevicesWtBinding).devicesRefreshSearchBtn.isEnabled = true
                }
            }
        }
    }

    /**
     * If kind does not match the fragment's actual class, the cast throws.
     */
    override fun onDevicesUpdated(devices: List<BleDeviceInfo>) {
        when (kind) {
            0 -> {
                (fragment as BtFindDevicesFragment).updateDeviceList(devices, false)
            }
            else -> {
                (fragment as BtFindDevicesV2Fragment).showDevices(devices, false)
            }
        }
    }

    override fun onScanTimeout() {
        when (kind) {
            0 -> {
                (fragment as BtFindDevicesFragment).updateDeviceList(null, true)
            }
            else -> {
                (fragment as BtFindDevicesV2Fragment).showDevices(null, true)
            }
        }
    }

    private fun reset() {
        // Both branches do nothing.
        when (kind) {
            0 -> {
                // no-op
            }
            else -> {
                // no-op
            }
        }
    }
}
