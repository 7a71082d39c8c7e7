/*
 * Connecting screen of Bluetooth pairing: it shows the device's image and name, creates a
 * SelsariaDevice for the Bluetooth device passed in the arguments, and follows pairing progress
 * until success or failure. onPageDetach starts the bar at 20 percent, arms a 35-second timeout
 * and registers the device in BtDeviceRegistry by address, with pairCallback as its listener.
 * onPageReady then observes the view model's state and the Bluetooth command state. Progress goes
 * through animateProgress, which records currentPercentage. Errors, including timeouts from
 * handleTimeout, go through showPairingError into a coroutine on lifecycleScope. onDestroy removes
 * the registry entry and cancels that scope.
 */
package com.dorvitec.ui.module.pair_device_wt.connect

import app.time.logDebug
import app.time.trackClick
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IntRange
import androidx.lifecycle.lifecycleScope
import rentavan.BackPressHandler
import app.zalrato.SelsariaDevice
import app.zalrato.BtDeviceRegistry
import app.bluetooth.cmd.BtCommandUtils
import h5.H5ConfigProviders
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.dorvitec.databinding.FragmentBtPairingV2Binding
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.device2.DeviceTypes
import dialog.BottomSheetHostDialog
import app.image2.CommonUtils
import kotlinx.coroutines.cancel
import state.cache.LiveDataUtils
import app.mqtt.LiveDataObserver
import app.pairing.ConnectingEventLambda
import app.pairing.PairingOverLambda
import app.pairing.ReportStatusLambda
import app.ui.DelegateHolder
import app.bluetooth.DeviceModelResolver
import utils.AndroidUtils
import app.device4.LifecycleTimeout
import app.viewmodel.ViewModelDelegate
import app.auth.observeWithBlock
import app.viewmodel.keyedState

@SuppressLint("SetTextI18n")
class BtConnectingV2Fragment :
    AbstractBtV2Fragment<FragmentBtPairingV2Binding>(), H5ConfigProviders {

    /**
     * Each of these reads its argument key, with the given value as the default when the key is
     * absent.
     */
    private val name: String by keyedState("", "DORVITEC_PARAMS_1")
    private val deviceType: String by keyedState("", "DORVITEC_PARAMS_2")
    private val sn: String by keyedState("", "DORVITEC_PARAMS_3")

    /** The device's serial number, as error reports name it. */
    val deviceIdentifier: String get() = sn

    /** True while a security result is being acted on (SecurityCheckLambda). */
    var isAlive = false

    /** Set once pairing ended with success: only then do the name views open the rename sheet. */
    var isTimedOut = false

    /** True when the device reported no Wi-Fi configuration (ReportStatusLambda). */
    var enabled = false
    val deviceModel: Int by keyedState(0, "DORVITEC_PARAMS_5")

    companion object {
        /**
         * Opens the connecting screen for a device found by serial number alone (the Wi-Fi steps
         * skip or finish): the keys are the ones this fragment reads, and there is no Bluetooth
         * device to pass. The type code falls back to 0 for an unknown model.
         */
        fun startConnecting(context: android.content.Context, sn: String, deviceModel: String, haveWarrantyReg: Boolean) {
            val bundle = android.os.Bundle()
            bundle.putString("DORVITEC_PARAMS_2", deviceModel)
            bundle.putString("DORVITEC_PARAMS_3", sn)
            // These keys match the keyedState keys below. DORVITEC_PARAMS_1 is not put, so the
            // page's name starts empty.
            bundle.putInt("DORVITEC_PARAMS_5", app.device2.DeviceTypes.getTypeCode(deviceModel) ?: 0)
            bundle.putBoolean("haveWarrantyReg", haveWarrantyReg)
            app.cooking.CookingLauncher.launchFragment(context, BtConnectingV2Fragment::class.java, bundle)
        }

        /** 配网超时：按当前进度上报错误并取消后台任务 */
        fun handleTimeout(self: BtConnectingV2Fragment, function: Int?, err: String?) {
            logDebug("time out curPercentage = ${self.currentPercentage}", self.logTag)
            // A detached fragment shows no error and also leaves the view model's job running.
            if (self.context == null) {
                return
            }
            // The error code is chosen by the last progress target. At 50 it is always "A3006",
            // and function is ignored. Otherwise, for example, 20 with function 3 gives
            // "A3005-203", and 20 with a null function gives "A3005-20".
            if (self.currentPercentage == 50) {
                val string = AppGlobals.getFormattedString(2131886559)
                self.showPairingError(ApiLogPrintBean("A3006", null, string, self.sn), "A3006", string, false)
            } else {
                val string = AppGlobals.getFormattedString(2131886597)
                var errCode = "A3005-${self.currentPercentage}"
                if (function != null) {
                    errCode += function
                }
                self.showPairingError(ApiLogPrintBean(errCode, err, string, self.sn), errCode, string, false)
            }
            val viewModel = self.viewModel
            val job = viewModel.job
            // The job is cancelled only when it exists and is still active.
            if (job != null && job.isActive) {
                viewModel.job?.cancel()
            }
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback =
        BackPressHandler(this, 4)

    override fun getPairMode(): Int = 0
    override fun exitPairing(menuItem: MenuItem) {
        // The finder and device pages are finished first; the base then pops this page and reports
        // the unpaired result.
        AndroidUtils.finishActivitiesOfClasses(BtFindDevicesV2Fragment::class.java, DevicesH5SubFragment::class.java)
        super.exitPairing(menuItem)
    }

    /**
     * Volatile because the flag can be written off the main thread. While it stays false, leaving
     * the view is reported as a back click with the percentage reached.
     */
    @Volatile
    var backPressed = false
    var pendingName: String? = null
    var customName: String? = null
    private var httpCompleted = false
    var isPairing = false
    var pairingSession: BottomSheetHostDialog? = null
    var lastError: String? = null

    /** The name the result page shows: the one chosen or bound last, else the scanned one. */
    fun resolveDeviceName(): String = customName ?: name

    /**
     * Created once on first use. Every frame maps the animated 0..1 fraction back to 0..100 on the
     * bar, for example 0.35 becomes 35.
     */
    private val progressAnimator by lazy {
        return@lazy ValueAnimator().apply {
            addUpdateListener {
                (bindingImpl.binding as FragmentBtPairingV2Binding).progressIndicator.setProgress((it.animatedValue as Float * 100).toInt())
            }
        }
    }

    /** Shows [percent] on the progress bar (the connecting animator's update, AnimationUpdateListener kind 2). */
    fun animateProgressValue(percent: Int) {
        (bindingImpl.binding as FragmentBtPairingV2Binding?)?.progressIndicator?.setProgress(percent)
    }

    var bluetoothDevice: BluetoothDevice? = null
    private var isAnim = true
    var selsariaDevice: SelsariaDevice? = null

    val animDuration = 1000L

    /**
     * Storing customName makes resolveDeviceName prefer this name over the scanned one.
     */
    override fun setDeviceName(newName: String) {
        (bindingImpl.binding as FragmentBtPairingV2Binding).deviceNameTv.text = newName
        customName = newName
    }

    /**
     * Without a Bluetooth device argument, no progress, timeout or SelsariaDevice is created.
     */
    override fun onPageDetach() {
        val binding = bindingImpl.binding as FragmentBtPairingV2Binding
        CommonUtils.loadImageWithPlaceholder(binding.deviceImage, DeviceModelResolver.deviceModel?.deviceModelLogo, null)
        binding.deviceNameTv.text = name
        // The timeout and device creation below depend on this argument.
        bluetoothDevice = arguments?.getParcelable("DORVITEC_PARAMS_4")
        logDebug("enter: init data ble Device = $bluetoothDevice", logTag)
        bluetoothDevice?.let {
            animateProgress(20)
            // timeoutTimer and pairCallback are property initializers, so they already exist when
            // this runs.
            timeoutTimer.startTimeout(35000L)
            selsariaDevice = createSelsariaDevice(it, deviceType, deviceModel, pairCallback)
            logDebug("BtConnectV2Fragment selsariaDevice $selsariaDevice")
        }
    }

    override fun onDestroy() {
        // Removes the entry createSelsariaDevice stored under the same address.
        BtDeviceRegistry.remove(bluetoothDevice?.address)
        selsariaDevice = null
        lifecycleScope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!backPressed) {
            AppGlobals.getApplication().trackClick("pairing_back_click", "pairing_percentage" to currentPercentage)
        }
    }

    @Volatile
    private var isResumed = false

    /** Dialogs (the trust sheet) are shown only while the page is resumed. */
    val canShowDialog: Boolean get() = isResumed

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    private val pairCallback = DelegateHolder(this, 14)

    val timeoutTimer = LifecycleTimeout(this).apply {
        // A timed-out step is reported by ConnectingEventLambda's timeout topic with the last error.
        onTimeout = { task -> ConnectingEventLambda(this@BtConnectingV2Fragment, 10).invoke(task) }
    }

    /**
     * The code is appended to the message, so msg "Failed" with code "A3006" becomes "Failed
     * (A3006)"; with a null code the message is msg alone.
     */
    internal fun showPairingError(
        errCode: ApiLogPrintBean?,
        pairCode: String?,
        msg: String?,
        fromIpEcho: Boolean
    ) {
        val message = if (pairCode != null) "$msg ($pairCode)" else msg
        CoroutineLauncher.launch(lifecycleScope, PairingOverLambda(this, fromIpEcho, message, errCode))
    }

    fun animateProgress(@IntRange(from = 0, to = 100) percentage: Int) {
        // currentPercentage becomes the target at once, before the animation ends, so
        // handleTimeout reports the target value. For example, moving from 20 to 50 animates 0.2
        // to 0.5 over animDuration. A running animation is cancelled, and the new one starts from
        // the previous target, not from where the bar stopped.
        startPercentage = currentPercentage
        currentPercentage = percentage
        progressAnimator.apply {
            if (isRunning) {
                cancel()
            }
            setFloatValues(startPercentage / 100f, percentage / 100f)
        }.duration = animDuration
        progressAnimator.start()
    }

    val viewModel: BtConnectingV2ViewModel by ViewModelDelegate(BtConnectingV2ViewModel::class.java, null)

    @Volatile
    private var isConnecting = false
    val logTag: String = "BtConnectingV2Fragment"
    /**
     * Both observers start only once the page is ready. The command-state LiveData is held inside
     * another value and is observed with viewLifecycleOwner, so it stops with the view.
     */
    override fun onPageReady() {
        observeWithBlock(viewModel.stateLiveData, ConnectingEventLambda(this, 4))
        BtCommandUtils.stateLiveData.value.observe(viewLifecycleOwner, LiveDataObserver(ReportStatusLambda(this)))
    }

    private fun createSelsariaDevice(
        bluetoothDevice: BluetoothDevice,
        deviceType: String,
        deviceModel: Int,
        pairCallback: DelegateHolder
    ): SelsariaDevice {
        val address = bluetoothDevice.address
        logDebug("debugWT0x tempDevice = ${address?.let { BtDeviceRegistry.devices[it] }} " +
                    "deviceType $deviceType deviceModel $deviceModel", "SelsariaDevice_PairHelper")
        // deviceId is empty at this stage, and the model name is looked up from the numeric type
        // code.
        val deviceInfo = MqttDeviceInfoBean()
        deviceInfo.deviceType = deviceType
        deviceInfo.deviceId = ""
        deviceInfo.deviceModel = DeviceTypes.getDeviceTypeByCode(deviceModel)
        val selsariaDevice = SelsariaDevice(bluetoothDevice, deviceModel, deviceInfo, "pair")
        selsariaDevice.listener = pairCallback
        logDebug("create $selsariaDevice", "SelsariaDevice_PairHelper")
        // Any earlier entry under the same address, which the log above prints, is replaced.
        BtDeviceRegistry.devices[bluetoothDevice.address] = selsariaDevice
        return selsariaDevice
    }

    /**
     * Start and target of the current bar animation, in percent from 0 to 100.
     */
    private var startPercentage = 0
    private var currentPercentage = 0
}
