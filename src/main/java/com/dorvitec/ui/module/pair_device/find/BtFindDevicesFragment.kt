/*
 * A Bluetooth device search screen. It checks BLE permission, starts a manual scan with the
 * default config, and turns the scanned devices into list rows. updateDeviceList filters devices
 * through deviceFilter and stores the result in sListDevices, so a call with null redraws the last
 * filtered list. Each device is matched to a known model in DeviceModelResolver.deviceList, and
 * devices without a match get no row. The first onResume starts the search, onPause clears the
 * rows and onDestroy stops the scan; connection events go to handler objects launched on
 * lifecycleScope.
 */
package com.dorvitec.ui.module.pair_device.find

import app.log.DebugLogger
import actions.ObserverAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import rentavan.BackPressHandler
import ble.BlePermissions
import ble.BleScanner
import app.device4.LifecycleTimeout
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesBinding
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device.AbstractBtFragment
import com.dorvitec.ui.module.pair_device.beans.BtDeviceBean
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.config.DebugFlags
import app.viewmodel.lazyUnsafe
import app.viewmodel.keyedDefault
import app.debug.LogConfig
import app.debug.FileLog
import pairdevice.find.callbacks.DeviceModelFilter
import app.navigation.RecipeNavigator
import androidx.activity.OnBackPressedCallback
import utils.AndroidUtils
import pairdevice.find.callbacks.BtConnectFailedHandler
import pairdevice.find.callbacks.BtConnectedHandler
import pairdevice.find.callbacks.DeviceAdapter
import pairdevice.find.callbacks.BtFindDevicesCallback
import app.devices.FindDevicesViewModel
import pairdevice.find.callbacks.BtFindDevicesListener
import app.devices.loadDeviceModels
import kotlinx.coroutines.launch
import pairdevice.find.callbacks.DeviceModelLoader
import app.bluetooth.DeviceModelResolver
import devicefilter.AfDeviceMatcher
import app.ble.BleDeviceInfo
import viewmodels.storeOwnerOf
import views.gone
import views.setOnClick
import views.visible

class BtFindDevicesFragment : AbstractBtFragment<FragmentBtFindDevicesBinding>() {

    lateinit var rcvAdapter: DeviceAdapter
    lateinit var viewModel: DeviceModelFilter
    /**
     * Holds the last filtered device list. updateDeviceList reuses it when passed null, and
     * searchDevice resets it to null before each scan.
     */
    var sListDevices: List<BleDeviceInfo>? = null
    var scannedDevice: BleDeviceInfo? = null
    /**
     * Makes onResume start a search only once per fragment instance, so coming back to the page
     * does not rescan by itself.
     */
    private var isFirstResume = true
    /**
     * Falls back to "" when the "device_model" key has no value; onPageDetach loads models only
     * when this is non-empty.
     */
    private val modelStr: String by keyedDefault("", key = "device_model")
    private val deviceFilter by lazyUnsafe { AfDeviceMatcher() }
    private val lifecycleObserver = BtFindDevicesListener(this, 0)
    /**
     * The timeout value from LifecycleTimeout is passed on to BtFindDevicesCallback in mode 0.
     */
    val pageController = LifecycleTimeout(this).apply {
        onTimeout = { BtFindDevicesCallback(this@BtFindDevicesFragment, 0).invoke(it) }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BackPressHandler(this, 1)
    }

    /** The device model this search was opened for ("" for any). */
    fun currentModel(): String = modelStr

    override fun getItemCount(): Int {
        return 0
    }

    override fun onBleDisconnected() {
        lifecycleScope.launch { BtConnectFailedHandler(this@BtFindDevicesFragment).onConnectFailed() }
    }

    override fun onBleConnected() {
        lifecycleScope.launch { BtConnectedHandler(this@BtFindDevicesFragment).onConnected() }
    }

    fun searchDevice() {
        val isGrant = BlePermissions.hasPermissions()
        val message: String
        // The message is built and printed only when a debug or forced-log flag is set; otherwise
        // an empty message is still sent to LogDispatcher.
        if (!DebugFlags.isDebug && !DebugFlags.isLogForced) {
            message = ""
        } else {
            message = "searchDevice:: isGrant = $isGrant"
            DebugLogger.print("$message (${Thread.currentThread()})")
        }
        LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isEnabled()) {
            FileLog.write("searchDevice:: isGrant = $isGrant (${Thread.currentThread()})")
        }
        // Without permission the method returns with no UI change and no scan.
        if (isGrant) {
            BleScanner.configure(BleScanner.defaultScanConfig())
            val binding = bindingImpl.requireBinding() as FragmentBtFindDevicesBinding
            // With Bluetooth on, the screen enters its scanning state before the scan starts. With
            // Bluetooth off, only the tip is cleared and refresh stays disabled, so nothing
            // re-enables it here.
            if (BleScanner.isBluetoothEnabled()) {
                binding.devicesTip.setText(R.string.bt_found_scanning)
                binding.devicesRefreshSearchBtn.isEnabled = false
                binding.devicesProgress.visible()
                // Clearing the list here means a later updateDeviceList(null, ...) shows nothing
                // instead of the previous scan's results.
                sListDevices = null

                BleScanner.startManualScan()
            } else {
                binding.devicesTip.text = ""
                binding.devicesRefreshSearchBtn.isEnabled = false
            }
        }
    }

    /**
     * Shows the given devices, or the last shown ones when [devices] is null.
     */
    fun updateDeviceList(devices: List<BleDeviceInfo>?, isFinished: Boolean) {
        // Non-null input is filtered by AfDeviceMatcher.accept, and null falls back to
        // sListDevices, so the stored list is always one that was filtered.
        val shownDevices = if (devices != null) {
            devices.filter { deviceFilter.accept(it) }
        } else {
            sListDevices
        }
        sListDevices = shownDevices
        val beans: List<BtDeviceBean> = if (!shownDevices.isNullOrEmpty()) {
            val list = ArrayList<BtDeviceBean>()
            for (device in shownDevices) {
                // The suffix is built from the name: "ABC-12F7" gives " - 12F7", "X1" gives " -
                // X1", and a null name gives "".
                val name = device.name
                // The last four characters of the name tell devices of one model apart
                val suffix = if (name != null && name.length >= 4) {
                    " - " + name.substring(name.length - 4, name.length)
                } else {
                    if (name != null) " - $name" else ""
                }
                // A row is added only when deviceList is loaded and holds an entry whose
                // deviceModel equals the resolved key, so unresolved devices are skipped without
                // notice.
                val modelKey = DeviceModelResolver.resolveModel(name, "")
                val models = DeviceModelResolver.deviceList
                if (models != null) {
                    val model = models.firstOrNull { it.deviceModel == modelKey }
                    if (model != null) {
                        list.add(
                            BtDeviceBean(
                                model.deviceModelLogo,
                                model.deviceModel,
                                model.deviceModelName + suffix,
                                deviceFilter.statusOf(device.name),
                                device
                            )
                        )
                    }
                }
            }
            list
        } else {
            emptyList()
        }
        // Rows are replaced even by an empty list, which is how onPause clears the screen.
        rcvAdapter.submitList(beans, false, false)
        val binding = bindingImpl.requireBinding() as FragmentBtFindDevicesBinding
        if (beans.isNotEmpty()) {
            binding.devicesTip.text = ""
        }
        // The not-found tip is set only once a finished update has no rows. An empty list mid-scan
        // leaves the tip as it is.
        if (isFinished && beans.isEmpty()) {
            binding.devicesTip.setText(2131886566)
        }
        // A finished update hides the progress bar and re-enables refresh, undoing the scanning
        // state set by searchDevice.
        if (isFinished) {
            binding.devicesProgress.gone()
            binding.devicesRefreshSearchBtn.isEnabled = true
        }
    }

    override fun onPageDetach() {
        // The load is launched in the view model's scope, not the fragment's, and needs viewModel
        // to be set by initViewModel first because it is lateinit.
        if (modelStr.length > 0) {
            val vm = viewModel
            val model = modelStr
            vm.viewModelScope.launch { DeviceModelLoader(model, vm).load() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so the observer is in place before the base class runs
        // its creation step.
        lifecycle.addObserver(lifecycleObserver)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Stops the scan started by searchDevice when the fragment is destroyed.
        BleScanner.stopScan()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // An empty list, not null, is passed, so sListDevices becomes empty too. With isFinished
        // false, the progress bar and refresh button are left untouched.
        updateDeviceList(emptyList(), false)
    }

    override fun onResume() {
        super.onResume()
        System.currentTimeMillis()
        // Runs on every resume, not only the first.
        AndroidUtils.finishActivitiesOfClasses(DevicesH5SubFragment::class.java)
        if (isFirstResume) {
            isFirstResume = false
            searchDevice()
        }
    }

    /**
     * Wires the refresh button, both help views (which share one action) and the device list.
     * rcvAdapter is lateinit, so updateDeviceList must not run before this.
     */
    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val binding = bindingImpl.requireBinding() as FragmentBtFindDevicesBinding
        binding.devicesRefreshSearchBtn.setOnClick(null, BtFindDevicesCallback(this, 1))
        val helpAction = BtFindDevicesCallback(this, 2)
        binding.devicesUnableConnectHelp.setOnClick(null, helpAction)
        binding.devicesUnableConnectLink.setOnClick(null, helpAction)
        rcvAdapter = DeviceAdapter(binding.devicesRcv, intArrayOf(1), BtFindDevicesCallback(this, 4))
        binding.devicesRcv.adapter = rcvAdapter
        binding.devicesRcv.layoutManager = LinearLayoutManager(context)
    }

    override fun initViewModel() {
        // Obtained from the store given by storeOwnerOf(this) rather than from the fragment
        // itself.
        viewModel = ViewModelProvider(storeOwnerOf(this)).get(DeviceModelFilter::class.java)
        // Observed with this fragment as lifecycle owner, so the observer follows the fragment's
        // lifecycle.
        DeviceModelResolver.lock.observe(this, ObserverAdapter(BtFindDevicesCallback(this, 3)))
    }

    companion object {
        @JvmField
        val FACTORY = RecipeNavigator(11)
    }
}
