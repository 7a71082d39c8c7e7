/*
 * Handles a click on a device row. It reads the bean the holder currently shows, disables that
 * row's pair button, and passes the bean to the dispatcher.
 */
package pairdevice.find.callbacks

import android.view.View
import app.mqtt.ActionDispatcher
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundItemBinding
import com.dorvitec.ui.module.pair_device.beans.BtDeviceBean

class PairClickListener(val holder: DeviceViewHolder, val onClick: ActionDispatcher, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // If the holder's bean is null the tap does nothing. Kinds 0 and 1 take the same
                // steps.
                val item = holder.bean as BtDeviceBean?
                if (item != null) {
                    val button = (holder.binding as HolderBtDevicesFoundItemBinding).deviceWifiSetupTV
                    // The button stays disabled until enableAllPairButtons runs or the row is
                    // bound again.
                    button.isEnabled = false
                    onClick(item)
                }
            }

            else -> {
                val item = holder.bean as BtDeviceBean?
                if (item != null) {
                    val button = (holder.binding as HolderBtDevicesFoundItemBinding).deviceWifiSetupTV
                    button.isEnabled = false
                    onClick(item)
                }
            }
        }
    }
}
