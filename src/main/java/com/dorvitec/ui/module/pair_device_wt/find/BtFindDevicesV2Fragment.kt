/*
 * Scans for Bluetooth devices, filters and sorts the results, and shows them in a list with
 * connectable devices grouped above unconnectable ones. On resume, refreshScanState checks
 * permissions and Bluetooth, then shows a searching state and starts a manual scan. Results are
 * passed to showDevices, which rebuilds the list and, when needconnect is true, ends the searching
 * state. The last filtered list is kept in devices, so a null argument redraws it. Each device is
 * labelled from the deviceModels of a FindDevicesViewModel shared through the host activity, so
 * those models must be loaded before any device can appear.
 */
package com.dorvitec.ui.module.pair_device_wt.find

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.activity.OnBackPressedCallback
import ble.BlePermissions
import ble.BleScanner
import app.ble.BleDeviceInfo
import app.ble.BleUtils
import pairdevice.find.callbacks.BtFindDevicesListener
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesWtBinding
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import app.config.AppGlobals
import app.viewmodel.keyedState
import app.viewmodel.lazyUnsafe
import devicefilter.SupportedTypeDeviceMatcher
import app.devices.DeviceListAdapter
import app.devices.FindDevicesClickAction
import app.devices.FindDevicesViewModel
import app.devices.loadDeviceModels
import kotlinx.coroutines.launch
import app.device2.DeviceTypes
import holder.PairHolder
import app.holder.WifiSortComparator
import app.image2.CommonUtils
import app.device.DeviceIcon
import app.device.DeviceInfo
import rentavan.BackPressHandler
import utils.AndroidUtils
import views.gone
import views.setOnClick
import views.visible

class BtFindDevicesV2Fragment : AbstractBtV2Fragment<FragmentBtFindDevicesWtBinding>() {
    val modelStr: String by keyedState("", "device_model")
    /**
     * Built lazily from every type code in DeviceTypes. It is used to drop scan results of other
     * types and to check region and country code from the serial.
     */
    private val deviceFilter by lazyUnsafe { SupportedTypeDeviceMatcher(DeviceTypes.typeCodes.toList()) }
    private lateinit var rcvAdapter: DeviceListAdapter
    private lateinit var viewModel: FindDevicesViewModel
    /**
     * Holds the last filtered and sorted result. showDevices falls back to it when given null.
     */
    private var devices: List<BleDeviceInfo>? = null
    val lifecycleObserver = BtFindDevicesListener(this, 1)

    companion object {}

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BackPressHandler(this, 5)
    }

    override fun getPairMode(): Int {
        return 0
    }

    /**
     * Sets up the click handlers and the list adapter. rcvAdapter is lateinit, so showDevices
     * throws if it runs before this.
     */
    override fun onPageSaveState(bundle: Bundle?) {
        super.onPageSaveState(bundle)
        with(binding) {
            val findDevicesClickAction = FindDevicesClickAction(this@BtFindDevicesV2Fragment, 0)
            devicesRefreshSearchBtn.setOnClick(null, findDevicesClickAction)

            val closeViewAction = FindDevicesClickAction(this@BtFindDevicesV2Fragment, 1)
            // Both help views trigger the same action.
            devicesUnableConnectHelp.setOnClick(null, closeViewAction)
            devicesUnableConnectLink.setOnClick(null, closeViewAction)

            val statuses = intArrayOf(3)
            rcvAdapter = DeviceListAdapter(
                devicesRcv, statuses, FindDevicesClickAction(this@BtFindDevicesV2Fragment, 2)
            )
            devicesRcv.adapter = rcvAdapter
            devicesRcv.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onPageReady() {
        // The ViewModel is scoped to the host activity, so its loaded deviceModels are the same
        // instance for every fragment in that activity.
        viewModel = ViewModelProvider(CommonUtils.getHostActivity(this)).get(FindDevicesViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        lifecycle.addObserver(lifecycleObserver)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        // Stops any running scan and clears the shared pair holder when the fragment is destroyed.
        BleScanner.stopScan()
        PairHolder.current = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        System.currentTimeMillis()
        AndroidUtils.finishActivitiesOfClasses(DevicesH5SubFragment::class.java)
        refreshScanState()
    }

    /**
     * Without permissions this does nothing and the UI is left as it was. With Bluetooth off, the
     * text is cleared and the refresh button stays disabled, with no scan started.
     */
    fun refreshScanState() {
        // Bluetooth permissions must be granted before scanning
        if (BlePermissions.hasPermissions()) {
            BleScanner.setScanFilters(BleScanner.createScanFilter())
            val isBluetoothEnabled = BleScanner.isBluetoothEnabled()
            with(binding) {
                if (isBluetoothEnabled) {
                    text.setText(R.string.searching)
                    devicesRefreshSearchBtn.isEnabled = false
                    progressBar.visible()
                    // Cleared so that a later showDevices(null) shows an empty list instead of
                    // results from the previous scan.
                    devices = null
                    BleScanner.startManualScan()
                } else {
                    text.setText("")
                    devicesRefreshSearchBtn.isEnabled = false
                }
            }
        }
    }

    override fun onPageDetach() {
        // Runs only when a model string was supplied, since the default is an empty string. The
        // load runs in viewModelScope, so it is not cancelled with this page.
        if (modelStr.length > 0) {
            viewModel.viewModelScope.launch { viewModel.loadDeviceModels(modelStr) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Passes an empty list, not null, so the stored devices also become empty. needconnect is
        // false, so the progress bar and the button are left alone.
        showDevices(emptyList(), false)
    }

    fun showDevices(showDevices: List<BleDeviceInfo>?, needconnect: Boolean) {
        // Given a non-null list, this keeps entries with a non-empty sn that match the filter and
        // sorts them. Given null, it reuses the stored devices.
        val allDevices = showDevices?.filter { item ->
            !item.sn.isNullOrEmpty() && deviceFilter.matches(item)
        }?.sortedWith(WifiSortComparator(1)) ?: devices
        devices = allDevices

        val combined: List<Any> = if (!allDevices.isNullOrEmpty()) {
            val connectable = ArrayList<Any>()
            val unconnectable = ArrayList<Any>()
            for (device in allDevices) {
                val deviceType = DeviceTypes.getDeviceTypeByCode(device.deviceType)
                // A device whose type has no loaded model is skipped entirely rather than listed
                // as unconnectable.
                val model = viewModel.deviceModels?.find { it.deviceModel == deviceType } ?: continue
                val context = AppGlobals.getApplication()
                val versionCode = device.versionCode
                val baseStat = device.probeBaseStat
                // first: whether the device can be connected, second: the hint shown for it
                val state: Pair<Boolean, String> = if (versionCode != null && versionCode in intArrayOf(3)) {
                    val probeStates = device.probeStates
                    when {
                        baseStat != null && baseStat.locked ->
                            Pair(false, context.getString(R.string.device_status_locked))

                        baseStat != null && baseStat.status == 3 ->
                            Pair(false, context.getString(R.string.device_status_overrange))

                        baseStat != null && baseStat.status == 4 ->
                            Pair(false, context.getString(R.string.cellauto_commcd_wt_jammed))

                        // The device is blocked if any one of the four probe states reports
                        // connecting.
                        probeStates != null && (BleUtils.isConnecting(probeStates.first) ||
                                BleUtils.isConnecting(probeStates.second) ||
                                BleUtils.isConnecting(probeStates.third) ||
                                BleUtils.isConnecting(probeStates.fourth)) ->
                            Pair(false, context.getString(R.string.probe_status_probe_connecting))

                        else -> {
                            // The device is connectable. The hint text is set only when the base
                            // reports connected, and is empty otherwise.
                            val connected = baseStat != null && baseStat.connected
                            Pair(
                                true,
                                if (connected) context.getString(R.string.cellauto_commcd_create_iot_model_message) else ""
                            )
                        }
                    }
                } else {
                    Pair(false, context.getString(R.string.errorcode_version_invalid))
                }

                val sn = device.sn
                val deviceName = device.name
                // Builds the label suffix. For example, sn "AB123456" gives " - 3456" and sn "12"
                // gives " - 12". Without an sn, a non-empty name gives "- Name" with no leading
                // space, and otherwise the suffix is empty.
                val code2: String = when {
                    sn != null && sn.length >= 4 -> " - " + sn.substring(sn.length - 4, sn.length)

                    sn != null -> " - $sn"

                    !deviceName.isNullOrEmpty() -> "- $deviceName"

                    else -> ""
                }

                val join = "${model.deviceModelName}$code2"
                val validDevice = deviceFilter.isSupportedRegion(sn)
                val parseCountryCode = deviceFilter.parseCountryCode(sn)
                val deviceInfo = DeviceInfo(11).also { info ->
                    info.icon = model.deviceModelLogo
                    info.model = model.deviceModel
                    info.deviceType = model.deviceType
                    info.location = "${model.deviceModelName}$code2"
                    info.name = join
                    // Flagged when the region is unsupported or the state is not connectable. An
                    // unsupported region also replaces the state hint with the not-supported text.
                    info.flagged = !validDevice || !state.first
                    info.unsupported = !validDevice
                    info.countryCode = parseCountryCode
                    info.tip = if (validDevice) state.second else getString(R.string.device_not_supported)
                    info.detail = device
                }
                if (deviceInfo.flagged) {
                    unconnectable.add(deviceInfo)
                    continue
                }
                connectable.add(deviceInfo)
            }
            // A header item is inserted at index 0 only for a group that has devices, so an empty
            // group gets no heading.
            if (unconnectable.isNotEmpty()) {
                unconnectable.add(0, DeviceIcon().apply { icon = getString(R.string.searching_device_recommend) })
            }
            if (connectable.isNotEmpty()) {
                connectable.add(0, DeviceIcon().apply { icon = getString(R.string.activate) })
            }
            // Connectable devices first, then the unconnectable ones
            connectable.addAll(unconnectable)
            connectable
        } else {
            emptyList()
        }
        rcvAdapter.submitList(combined, false, false)
        with(binding) {
            if (combined.isNotEmpty()) {
                text.setText("")
            }
            // The "no devices" message appears only for a call that ends a search. Pause-time
            // clears leave the text unchanged.
            if (needconnect && combined.isEmpty()) {
                text.setText(R.string.no_bluetooth_search)
            }
            if (needconnect) {
                progressBar.gone()
                devicesRefreshSearchBtn.isEnabled = true
            }
        }
    }
}
