/*
 * Runs the Bluetooth side of Wi-Fi pairing for one device. Callbacks from the SelsaRia link
 * (connected, disconnected, device status, custom data, config success or failure) check isOver
 * and the context, then launch coroutine helpers on the lifecycle scope. ensurePairWifi sends each
 * step and arms timeoutTimer, whose expiry goes to ConnectUiCallback. showOverState cancels the
 * timer and switches the layout to its success or failure result. wifiConnected, retryCounter and
 * progress carry state between callbacks, and an MQTT listener is registered in onResume and
 * removed in onPause.
 */
package com.dorvitec.ui.module.pair_device.connect

import app.time.logDebug
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.util.Log
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.auth.observeWithBlock
import androidx.activity.OnBackPressedCallback
import app.bluetooth.SelsariaFragment
import app.core.connectDevice
import app.core.getInstance
import payload.ConfigureParams
import scan.ScanResultEntry
import app.bluetooth.SelsariaState
import app.bluetooth.DeviceModelResolver
import app.selnorix.BluetoothConnectionHolder
import app.mirera.MqttMessageDispatcher
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.dorvitec.databinding.FragmentBtConnectingBinding
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device.AbstractBtFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import utils.AndroidUtils
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedDefault
import app.viewmodel.lazyUnsafe
import app.dialog.DeviceDialogs
import h5.H5ConfigProviders
import kotlinx.coroutines.launch
import app.coroutine.CoroutineLauncher
import state.cache.LiveDataUtils
import app.device4.LifecycleTimeout
import app.region.RegionManager
import app.task.ConnectRetryState
import app.image2.CommonUtils
import rentavan.BackPressHandler
import rentavan.ConnectInitLambda
import rentavan.ConnectUiCallback
import rentavan.DeviceBindPoller
import rentavan.DeviceListMqttListener
import rentavan.PairWifiStarter
import rentavan.PairedLogPoster
import rentavan.WifiConfigErrorHandler
import rentavan.connectReset
import rentavan.connectTimeoutRetry
import rentavan.ProgressUpdater
import views.setOnClick
import rentavan.wifiStatusCoroutine
import views.ViewUtils

/**
 * Drives Wi-Fi pairing over SelsaRia: connect, ask for the Wi-Fi status, send the credentials, then
 * show one final result. Each step restarts a timeout, and showOverState ends the flow only once.
 */
@SuppressLint("SetTextI18n")
class BtConnectingFragment :
    AbstractBtFragment<FragmentBtConnectingBinding>(),
    SelsariaFragment,
    H5ConfigProviders {
    /**
     * Length in milliseconds of every progress animation started by animateProgress.
     */
    val animationDuration = 1000L

    /**
     * Launch arguments read under fixed keys, each declared with an empty-string default.
     */
    val name: String by keyedDefault("", "DORVITEC_PARAMS_1")
    val model: String by keyedDefault("", "DORVITEC_PARAMS_2")
    val wifiName: String by keyedDefault("", "DORVITEC_PARAMS_3")
    val wifiPassword: String by keyedDefault("", "DORVITEC_PARAMS_4")
    val sn: String by keyedDefault("", "DORVITEC_PARAMS_5")

    /**
     * Created on first access and cast to BluetoothDevice when the "connect" step runs.
     */
    val btDevice = lazyUnsafe(ConnectInitLambda(this, 1))
    val viewModel: BtConnectingViewModel by ViewModelDelegate(BtConnectingViewModel::class.java, null)

    /**
     * Bound to this fragment's lifecycle. Every startTimeout call replaces the running deadline,
     * and expiry forwards the timer's argument to ConnectUiCallback selector 10.
     */
    val timeoutTimer = LifecycleTimeout(this).apply {
        onTimeout = { ConnectUiCallback(this@BtConnectingFragment, 10).invoke(it) }
    }
    /**
     * Holds delayConnectCount, read in onBleConnected, and bindCodeRetry, read in
     * onCustomDataResult.
     */
    val retryCounter = ConnectRetryState()
    /**
     * Created on first use and cast to ValueAnimator in animateProgress.
     */
    val progressAnimator = lazy(ConnectInitLambda(this, 0))

    /**
     * Set only by showOverState. Most callbacks return early once it is true, so no step starts
     * after the result is shown.
     */
    @Volatile
    var isOver: Boolean = false
    /**
     * Null means no status report has arrived since the last "connect" step. onDeviceStatus uses
     * that to tell the first report from later ones, and true stops onBleDisconnected from
     * reconnecting.
     */
    var wifiConnected: Boolean? = null
    var callback: DeviceListMqttListener? = null
    var wifiNameCache: String? = null
    var deviceNameCache: String? = null
    var warrantyExtended: Boolean? = null
    /**
     * Records the outcome last passed to showOverState.
     */
    var successState: Boolean = false
    /**
     * Percent value that animateProgress uses as the animation's start point.
     */
    var progress = 0
    var connectStep = 0

    override fun getBackPressedCallback(): OnBackPressedCallback = BackPressHandler(this, 0)

    override fun getItemCount(): Int = 2

    /**
     * Any running animation is cancelled and the new one starts from the current progress. For
     * example, progress 40 and to 80 animate 0.4f to 0.8f over 1000 ms.
     */
    fun animateProgress(to: Int) {
        val animator = progressAnimator.value as ValueAnimator
        if (animator.isRunning) animator.cancel()
        animator.setFloatValues(progress / 100f, to / 100f)
        animator.duration = animationDuration
        animator.start()
    }

    /**
     * With no dictionary list the help dialog gets a null URL. Otherwise it gets the "connect"
     * entry for this model.
     */
    fun showConnectHelp() {
        val context = requireContext()
        val list = UserSessionManager.getAppDictList()
        DeviceDialogs.showHelp(
            context,
            if (list != null) DictUtils.getBluetoothUrl("connect", model, list) else null
        )
    }

    /**
     * Ignored after the result is shown or when the fragment is detached. Otherwise
     * wifiStatusCoroutine runs on the lifecycle scope.
     */
    override fun onConfigWifiSuccess() {
        logDebug("onWifiConfigSuccess isOver $isOver", deviceName)
        if (isOver) return

        if (context == null) return

        CoroutineLauncher.launchOnLifecycle(lifecycleScope, { wifiStatusCoroutine(this@BtConnectingFragment) })
    }

    override fun onBleDisconnected() {
        logDebug("on BtConnect Fail $isOver", deviceName)
        if (isOver) return
        // A BLE drop after the device has reported Wi-Fi connected starts no reconnect.
        if (wifiConnected == true) {
            logDebug("on BtConnect Fail but wifi is already ok do not connect again.", deviceName)
            return
        }
        if (context == null) return
        CoroutineLauncher.launchOnLifecycle(lifecycleScope, { connectReset(this@BtConnectingFragment) })
    }

    override fun onBleConnected() {
        logDebug("onBt DelayConnect success isOver $isOver", deviceName)
        if (isOver) return
        if (context == null) return

        // Only a connection that follows a delayed retry (count above 0) runs connectTimeoutRetry.
        // The count is cleared first, so a later connected event does not launch it again.
        if (retryCounter.delayConnectCount > 0) {
            retryCounter.delayConnectCount = 0
            CoroutineLauncher.launchOnLifecycle(lifecycleScope, { connectTimeoutRetry(this@BtConnectingFragment) })
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem) {
        // Closes these pairing and device screens before the default menu handling runs.
        AndroidUtils.finishActivitiesOfClasses(
            BtFindDevicesFragment::class.java,
            SearchWifiFragment::class.java,
            BtInputWifiFragment::class.java,
            DevicesH5SubFragment::class.java
        )
        super.onMenuItemSelected(menuItem)
    }

    /**
     * A null action is resolved from the SelsaRia state. It becomes "connect" when not connected,
     * otherwise "getWifiStatus". Any other string does nothing and starts no timeout.
     */
    fun ensurePairWifi(action: String?) {
        // Example: action null with the state Connected resolves to "getWifiStatus".
        val resolved = action
            ?: (if (getInstance().state != SelsariaState.Connected) "connect" else "getWifiStatus")
        logDebug("ensurePairWifi $action -> $resolved isOver $isOver", deviceName)

        when (resolved) {
            "connect" -> {
                // Cleared so the next onDeviceStatus counts as the first report of this attempt.
                wifiConnected = null

                connectDevice(btDevice.value as BluetoothDevice)
                // Deadlines grow per step: 15 s to connect, 20 s for the status, 30 s for the
                // credentials.
                timeoutTimer.startTimeout(15_000)
            }

            "getWifiStatus" -> {
                // Ask the device for its Wi-Fi status
                if (!BluetoothConnectionHolder.released) {
                    BluetoothConnectionHolder.client?.requestDeviceStatus()
                }
                // The timeout is armed even when no request went out because the link was released
                // or the client is null.
                timeoutTimer.startTimeout(20_000)
            }

            "pairWifi" -> {
                // Send the Wi-Fi credentials to the device
                val params = ConfigureParams()
                // The SSID goes out as UTF-8 bytes, while the password is assigned as the String.
                params.opMode = 1
                params.staSsid = wifiName.toByteArray(Charsets.UTF_8)
                params.staPassword = wifiPassword
                if (!BluetoothConnectionHolder.released) {
                    BluetoothConnectionHolder.client?.configure(params)
                }
                // Armed whether or not configure was called.
                timeoutTimer.startTimeout(30_000)
            }
        }
    }

    /**
     * The timer is cancelled before the guards, so even a repeated or detached call stops it. Only
     * the first call with a context changes the UI.
     */
    fun showOverState(success: Boolean, msg: String?, bean: ApiLogPrintBean?) {
        timeoutTimer.cancelTimeout()
        if (context == null) return
        if (isOver) return
        isOver = true
        logDebug("turn To Over $success $msg", deviceName)

        val binding = bindingImpl.requireBinding()
        // All result-screen click handlers are bound here to ConnectUiCallback selectors 3 to 9.
        binding.deviceNameTv.setOnClick(null, ConnectUiCallback(this, 3))
        binding.deviceNameEditIcon.setOnClick(null, ConnectUiCallback(this, 4))
        binding.bottomSuccessDone.setOnClick(null, ConnectUiCallback(this, 5))
        binding.bottomFailExit.setOnClick(null, ConnectUiCallback(this, 6))
        binding.bottomFailRetry.setOnClick(null, ConnectUiCallback(this, 7))
        binding.unableConnectWifi.setOnClick(null, ConnectUiCallback(this, 8))
        binding.unableConnectHelp.setOnClick(null, ConnectUiCallback(this, 9))

        successState = success
        ViewUtils.showView(binding.resultIcon)
        if (success) {
            binding.resultIcon.setImageResource(2131231102)
            binding.resultMessage.setText(2131886224)
            ViewUtils.showView(binding.deviceNameEditIcon)
            ViewUtils.showView(binding.bottomSuccessDone)
            val warrantyPaired = RegionManager.findCurrentRegion()?.warrantyPaired
            // The extend-warranty button shows only when warrantyExtended is not true and the
            // current region has a non-empty warrantyPaired link. A null warrantyExtended with a
            // link set shows it.
            if (warrantyExtended != true && !warrantyPaired.isNullOrEmpty()) {
                ViewUtils.showView(binding.bottomSuccessExtendWarranty)
                binding.bottomSuccessExtendWarranty.setOnClick(
                    null,
                    { DeviceDialogs.openWebPage(requireContext(), warrantyPaired) }
                )
            } else {
                ViewUtils.hideView(binding.bottomSuccessExtendWarranty)
            }
            ViewUtils.hideView(binding.bottomFail)
            binding.resultTitle.setText(2131886725)
            ViewUtils.showView(binding.deviceNameTv)
            ViewUtils.showView(binding.deviceNameEditIcon)
        } else {
            binding.resultIcon.setImageResource(2131231066)
            // A null message leaves the text empty.
            binding.resultMessage.text = msg ?: ""
            ViewUtils.hideView(binding.deviceNameEditIcon)
            ViewUtils.hideView(binding.bottomSuccessDone)
            ViewUtils.hideView(binding.bottomSuccessExtendWarranty)
            ViewUtils.showView(binding.bottomFail)
            binding.resultTitle.setText(2131886223)
            ViewUtils.hideView(binding.deviceNameTv)
            ViewUtils.hideView(binding.deviceNameEditIcon)
            if (bean != null) {
                // Posted in the app-wide scope, so the log upload is not cancelled with this
                // fragment.
                CoroutineLauncher.launchInScope(AndroidUtils.getAppScope(), { PairedLogPoster(bean).run() })
            }
        }
        // The progress views are hidden for both outcomes.
        ViewUtils.hideView(binding.connectProgress)
        ViewUtils.hideView(binding.connectProgressHint)
    }

    /**
     * Loads the device image for this model and shows the name, then arms a 30 s timeout. It
     * starts DeviceBindPoller for sn in the view model's scope, so polling follows the view
     * model's lifetime rather than the view's.
     */
    override fun onPageDetach() {
        logDebug("enter: init data ", deviceName)

        // With no list or no matching model, a null logo is passed to loadImage.
        val deviceModelLogo = DeviceModelResolver.deviceList
            ?.firstOrNull { it.deviceModel == model }
            ?.deviceModelLogo
        CommonUtils.loadImage(bindingImpl.requireBinding().deviceImage, deviceModelLogo, null)
        bindingImpl.requireBinding().deviceNameTv.text = name

        timeoutTimer.startTimeout(30_000)
        CoroutineLauncher.launchInScope(viewModel.viewModelScope, { DeviceBindPoller(viewModel, sn).run() })
    }

    /**
     * The new name is shown and also kept in deviceNameCache.
     */
    override fun setDeviceName(newName: String) {
        bindingImpl.requireBinding().apply {
            deviceNameTv.text = newName

            deviceNameCache = newName
        }
    }

    override fun onCustomDataResult(
        code: Int,
        data: ByteArray?,
    ) {
        // Only UTF-8 payloads containing "bindCode:" are handled, and null data does nothing. On
        // success the retry count is reset and PairWifiStarter runs. On failure the same payload
        // is re-sent once (bindCodeRetry 0 to 1), and later failures are ignored until a success
        // resets it.
        if (isOver) return

        data?.let {
            val str = String(data, Charsets.UTF_8)
            val isBindMsg = str.contains("bindCode:")
            if (!isBindMsg) return

            if (code == BluetoothGatt.GATT_SUCCESS) {
                retryCounter.bindCodeRetry = 0
                lifecycleScope.launch { PairWifiStarter(this@BtConnectingFragment).run() }
            } else {
                if (retryCounter.bindCodeRetry == 0) {
                    retryCounter.bindCodeRetry++
                    BluetoothConnectionHolder.postCustomData(it)
                }
            }
        }
    }

    override fun onDeviceStatus(exist: Boolean) {
        // True only when an earlier status arrived in this attempt. Example: a first report of
        // true gives PairWifiStarter, a second true gives ProgressUpdater, and false always gives
        // PairWifiStarter. wifiConnected is updated even after the flow is over.
        val processInit = (wifiConnected != null)
        wifiConnected = exist
        logDebug("onWifi Config Success wifiConnected:$exist isOver $isOver", deviceName)
        if (isOver) return

        if (context == null) return

        if (processInit && exist) {
            CoroutineLauncher.launchOnLifecycle(lifecycleScope, { ProgressUpdater(this@BtConnectingFragment).run() })
        } else {
            CoroutineLauncher.launchOnLifecycle(lifecycleScope, { PairWifiStarter(this@BtConnectingFragment).run() })
        }
    }

    /**
     * The listener is unregistered and dropped, so onResume builds a fresh one.
     */
    override fun onPause() {
        super.onPause()
        callback?.let {
            MqttMessageDispatcher.messageCallbacks.remove(it)
            callback = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (callback == null) {
            callback = DeviceListMqttListener(this)
        }

        val cb = callback!!
        // The contains check keeps the same listener from being registered twice.
        if (!MqttMessageDispatcher.messageCallbacks.contains(cb)) {
            MqttMessageDispatcher.messageCallbacks.add(cb)
        }
    }

    override fun onDeviceDisconnect() {
    }

    override fun onSelsariaFailed(code: Int, msg: String?) {
        logDebug("on wifi config error $code isOVer $isOver", deviceName)
        if (isOver) return

        if (context == null) return

        // A null message becomes an empty string before WifiConfigErrorHandler runs.
        CoroutineLauncher.launchOnLifecycle(lifecycleScope, { WifiConfigErrorHandler(this@BtConnectingFragment, code, msg ?: "").run() })
    }

    override fun onWifiListResult(results: List<ScanResultEntry?>) {}

    override fun onPageReady() {
        // Updates of viewModel.deviceInfo are handled by ConnectUiCallback selector 2.
        observeWithBlock(viewModel.deviceInfo, ConnectUiCallback(this, 2))
    }

    companion object
}
