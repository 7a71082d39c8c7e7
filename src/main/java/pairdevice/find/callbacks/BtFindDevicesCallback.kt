/*
 * Wraps the find-devices screen's actions in one function object, and kind picks the action. Kind
 * 0 disconnects and may show a pairing-overtime message, 1 clears the list and scans again, 2
 * opens the help dialog, 3 connects to the chosen device, and any other value handles a tap on a
 * list item. The connect paths read the fragment's scannedDevice and start a 10-second timeout on
 * the page controller, which the connected and failed handlers cancel.
 */
package pairdevice.find.callbacks

import app.config.AppGlobals
import app.time.trackClick
import app.ble.BleDeviceInfo
import app.core.connectDevice
import app.core.disconnectDevice
import app.device2.UserSessionManager
import app.dialog.DeviceDialogs
import app.device4.DictUtils
import views.ViewUtils
import app.ui.base.BaseBindingHolder
import ble.BleScanner
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesBinding
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundItemBinding
import com.dorvitec.ui.module.pair_device.beans.BtDeviceBean
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment

class BtFindDevicesCallback(
    private val fragment: BtFindDevicesFragment,
    private val kind: Int
) : (Any?) -> Any {
    /**
     * Expects a String argument, and the cast throws on anything else. The message appears only
     * when both the dictionary list and its pairingOvertime entry for the current model exist.
     */
    private inline fun callbackDisconnect() = { value: Any? ->
        value as String
        disconnectDevice()
        fragment.rcvAdapter.enableAllPairButtons()
        val modelName = UserSessionManager.getAppDictList()
        if (modelName != null) {
            val reasonText = DictUtils.getBluetoothUrl("pairingOvertime", fragment.currentModel(), modelName)
            if (reasonText != null) {
                DeviceDialogs.showMessage(reasonText, AppGlobals.getFormattedString(505))
            }
        }
    }

    /**
     * An empty list is shown before searchDevice runs, so old results disappear while the new scan
     * fills in. The click is tracked only while the fragment still has a context.
     */
    private inline fun callbackRescanTimeout() = { value: Any? ->
        val devices = emptyList<BleDeviceInfo>()
        fragment.updateDeviceList(devices, false)
        fragment.searchDevice()
        val ctx = fragment.context
        if (ctx != null) {
            ctx.trackClick("addDeviceList_searchAgain_click")
        }
    }

    /**
     * Without a dictionary list, the dialog gets a null link instead of a looked-up one.
     */
    private inline fun callbackHelpClick(): (Any?) -> kotlin.Unit? = { value: Any? ->
        val modelName = UserSessionManager.getAppDictList()
        DeviceDialogs.showDialog(fragment.requireContext(), if (modelName != null) DictUtils.getBluetoothUrl("device", fragment.currentModel(), modelName) else null)
        val ctx = fragment.context
        if (ctx != null) {
            ctx.trackClick("addDeviceList_unableToFind_click")
        }
    }

    private inline fun callbackScannerMode() = { value: Any? ->
        (value as Number).toLong()
        fragment.scannedDevice?.bluetoothDevice?.let { btDevice ->
            connectDevice(btDevice)
        }
        fragment.pageController.startTimeout(10_000L)
        val device = fragment.scannedDevice
        val itemCount = fragment.rcvAdapter.itemCount
        var matchedHolder: BaseBindingHolder? = null
        var index = 0
        // Look for the visible holder that shows the selected device
        if (device != null) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // only on-screen rows can match. For example, if the selected device is at position 12
            // and only rows 0 to 8 are visible, no row is disabled.
            while (index < itemCount) {
                val vh = fragment.rcvAdapter.recyclerView.findViewHolderForAdapterPosition(index) as? BaseBindingHolder
                val bean = vh?.bean as BtDeviceBean?
                if (bean?.deviceInfo == device) {
                    matchedHolder = vh
                    break
                }
                index++
            }
        }
        if (matchedHolder != null) {
            (matchedHolder.binding as HolderBtDevicesFoundItemBinding).deviceWifiSetupTV.isEnabled = false
        }
    }

    /**
     * Stores the tapped device for the other paths, stops scanning, shows progress, then connects
     * under the same 10-second timeout.
     */
    private inline fun callbackItemClick() = { v: Any? ->
        val device = v as BtDeviceBean
        fragment.scannedDevice = device.deviceInfo
        BleScanner.stopScan()
        val binding = fragment.bindingImpl.binding as FragmentBtFindDevicesBinding
        ViewUtils.showView(binding.devicesProgress)
        (fragment.bindingImpl.binding as FragmentBtFindDevicesBinding).devicesRefreshSearchBtn.isEnabled = true
        fragment.scannedDevice?.bluetoothDevice?.let { btDevice ->
            connectDevice(btDevice)
        }
        fragment.pageController.startTimeout(10_000L)
    }

    override fun invoke(v: Any?): Any {
        when (kind) {
            0 -> callbackDisconnect()(v)
            1 -> callbackRescanTimeout()(v)
            2 -> callbackHelpClick()(v)
            3 -> callbackScannerMode()(v)
            else -> callbackItemClick()(v)
        }
        // Every kind returns Unit, so callers get no result from the chosen action.
        return Unit
    }
}
