/*
 * Collects the Wi-Fi name and password that a device being paired over Bluetooth should join, and
 * checks the password length against the rule picked by pwLength. onPageDetach reads the Bluetooth
 * device from the arguments, sets up the input fields and then binds a SelsariaDevice with a
 * callback listener. onPageSaveState restores the name and wires the watchers and click handlers.
 * onDestroyView later clears the listener. launchTask runs a ConnectionStateHandler coroutine, and
 * reportResult shows an error or a success toast. When hasSkipTag is 1, the flow skips this step
 * on view creation and exiting starts the connecting screen.
 */
package com.dorvitec.ui.module.pair_device_wt.wifi

import app.time.logDebug
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import utils.AndroidUtils
import androidx.activity.OnBackPressedCallback
import app.zalrato.SelsariaDevice
import app.zalrato.SelsariaDeviceManager
import app.callbacks.ReconnectTask
import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.device2.DeviceTypes
import views.gone
import app.ext.initInput
import app.ext.onClickDefIntervalAsync
import app.ext.setMaxLength
import app.ui.wifipair.WifiInputSelsariaCallback as ImageCompressRequest
import app.pairflow.PairFlowViewModel
import app.pairflow.skipStep
import app.toast2.ToastBuilder
import app.ui.watcher.InputTextWatcher
import app.ui.wifipair.ConnectionStateHandler
import app.ui.wifipair.showWifiError
import app.ui.wifipair.WifiConfigClickHandler
import app.viewmodel.keyedState
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import rentavan.BackPressHandler

/**
 * Wi-Fi name and password entry step of SelsaRia pairing. Values bound with keyedState are read back
 * under their keys, so keys must match what the caller supplies.
 */
class BtInputWifiV2Fragment : AbstractBtV2Fragment<FragmentBtInputWifiBinding>() {

    val wifiListener = ReconnectTask(this, 20)
    var selsariaDevice: SelsariaDevice? = null
    var selsaRiaCallback: ImageCompressRequest? = null
    var bluetoothDevice: BluetoothDevice? = null
    var wifiName by keyedState("", "DORVITEC_PARAMS_1")
    var hasSkipTag by keyedState(0, "DORVITEC_PARAMS_2")
    var deviceId by keyedState("", "DORVITEC_PARAMS_3")
    /**
     * Selects the password rule in checkInput. The default of 8 falls into the 8..63 branch, -1
     * accepts anything, and 0 requires an empty password and hides the password box.
     */
    var pwLength by keyedState(8, "DORVITEC_PARAMS_4")

    var sn by keyedState("", "sn")

    var ready = false

    var deviceModel by keyedState("", "deviceModel")

    var haveWarrantyReg by keyedState(false, "haveWarrantyReg")

    var connecting = false

    override fun getBackPressedCallback(): OnBackPressedCallback = BackPressHandler(this, 6)

    /**
     * The base class reads hasSkipTag itself as the pair mode, so it is 0 unless the caller set
     * the key.
     */
    override fun getPairMode(): Int = hasSkipTag

    override fun exitPairing(menuItem: MenuItem) {
        // Closes the device-search and Wi-Fi-search screens before the base exit. Only when
        // hasSkipTag is 1 does it then open the connecting screen with sn, deviceModel and
        // haveWarrantyReg.
        AndroidUtils.finishActivitiesOfClasses(
            BtFindDevicesV2Fragment::class.java,
            SearchWifiV2Fragment::class.java
        )
        super.exitPairing(menuItem)
        if (hasSkipTag == 1) {
            BtConnectingV2Fragment.startConnecting(
                requireContext(),
                sn,
                deviceModel,
                haveWarrantyReg
            )
        }
    }

    /**
     * Returns whether the password length fits pwLength and, for the 5, 13 and default cases,
     * rewrites the hint text. For example, with pwLength 13 a 12-character password gives false.
     */
    fun checkInput(wifiPassword: String, checkButtonEnable: Boolean): Boolean {
        val mBinding = bindingImpl.binding as FragmentBtInputWifiBinding
        var passwordLengthOk: Boolean
        // In the -1 and 0 cases the hint text is left unchanged. For 0, a password of only spaces
        // also passes because isBlank is used.
        when (pwLength) {
            -1 -> {
                passwordLengthOk = true
            }
            0 -> {
                passwordLengthOk = wifiPassword.isBlank()
            }
            5 -> {
                mBinding.text.setText(AppGlobals.getFormattedString(R.string.wifi_name_len_requirement, 5))
                passwordLengthOk = wifiPassword.length == 5
            }
            13 -> {
                mBinding.text.setText(AppGlobals.getFormattedString(R.string.wifi_name_len_requirement, 13))
                passwordLengthOk = wifiPassword.length == 13
            }
            else -> {
                val passwordLengthConstraint = mBinding.text
                passwordLengthConstraint.setText(AppGlobals.getFormattedString(R.string.wifi_name_len_requirement2))
                // With the default 8, a 7-character password fails and 63 passes. Longer input
                // cannot be typed because onPageDetach caps the field at 63.
                passwordLengthOk = wifiPassword.length in 8..63
            }
        }
        // The button's enabled state depends only on a non-blank Wi-Fi name, not on
        // passwordLengthOk. The caller must use the return value to reject a bad password.
        if (checkButtonEnable) {
            val wifiName = mBinding.normalIconBinding.edit.text.toString().isNotBlank()
            mBinding.button.isEnabled = wifiName
        }
        return passwordLengthOk
    }

    fun getPassword(): String {
        val mBinding = bindingImpl.binding as FragmentBtInputWifiBinding
        // Returns the raw field text without trimming, so surrounding spaces count toward the
        // length checks.
        return mBinding.passwordBinding.edit.text.toString()
    }

    override fun onPageDetach() {
        // Must be read before initSelsariaDevice, which passes it to addOrGetDevice.
        bluetoothDevice = arguments?.getParcelable("DORVITEC_PARAMS_5")
        logDebug("initUi bluetoothDevice $bluetoothDevice", "SelsariaDevice_BtInputWifiV2")
        val mBinding = bindingImpl.binding as FragmentBtInputWifiBinding
        mBinding.passwordBinding.edit.setMaxLength(63)
        mBinding.normalIconBinding.edit.setHint(R.string.wifi_input_name_hint)
        mBinding.normalIconBinding.icon.setImageResource(R.mipmap.icon_wifi)
        // A pwLength of 0 means no password is used, so the field is hidden, matching checkInput,
        // which then only accepts blank input.
        if (pwLength == 0) {
            mBinding.passwordBinding.root.gone()
        }
        initSelsariaDevice()
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val mBinding = bindingImpl.binding as FragmentBtInputWifiBinding
        //回显，输入框的内容
        mBinding.normalIconBinding.edit.initInput()
        mBinding.passwordBinding.edit.initInput()
        // The saved name is put back before the watcher is added below, so this setText does not
        // reach InputTextWatcher.
        mBinding.normalIconBinding.edit.setText(wifiName)

        mBinding.normalIconBinding.edit.addTextChangedListener(InputTextWatcher(this, 1))

        mBinding.passwordBinding.stateView.setAfterStateCallback(WifiConfigClickHandler(this, 1))
        mBinding.passwordBinding.stateView.setCheckInputFun(WifiConfigClickHandler(this, 2))

        mBinding.button.onClickDefIntervalAsync(null, WifiConfigClickHandler(this, 0))

        mBinding.button.setText(R.string.f_ok)
    }

    override fun hasLoadingView() = true

    /**
     * Runs in lifecycleScope, so the connection work is cancelled when the fragment's lifecycle is
     * destroyed. The single flag is passed through unchanged.
     */
    fun launchTask(single: Boolean) {
        CoroutineLauncher.launch(
            lifecycleScope,
            ConnectionStateHandler(single, this)
        )
    }

    fun reportResult(result: ApiLogPrintBean?, msg: String, msg2: String?, failed: Boolean) {
        // On failure, msg2, msg and result go to showWifiError inside a coroutine. On success,
        // only msg is shown, as a success toast, and result and msg2 are ignored.
        if (failed) {
            CoroutineLauncher.launch(lifecycleScope) { showWifiError(this@BtInputWifiV2Fragment, msg2, msg, result) }
        } else {
            ToastBuilder().apply {
                displayMode = 1
                text = msg
                type = "success"
            }.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the shared pair flow past this step when the caller marked it as skippable.
        if (hasSkipTag == 1) {
            (flowModel.value as PairFlowViewModel).skipStep()
        }
    }


    /**
     * getTypeCode with !! throws if deviceModel has no type code. If addOrGetDevice returns null,
     * selsariaDevice becomes null and no listener is set. The callback is created once and reused on
     * later calls.
     */
    fun initSelsariaDevice() {
        selsariaDevice = SelsariaDeviceManager.addOrGetDevice(
            deviceId,
            DeviceTypes.getTypeCode(deviceModel)!!,
            bluetoothDevice
        )?.apply {
            if (selsaRiaCallback == null) {
                val lambda = ImageCompressRequest(this@BtInputWifiV2Fragment, 10)
                selsaRiaCallback = lambda
            }
            // The listener is set again on every call, so a device returned a second time gets
            // this fragment's callback back.
            listener = selsaRiaCallback
        }
        logDebug("initBSelsariaDevice $selsariaDevice ${selsariaDevice?.listener}", "SelsariaDevice_BtInputWifiV2")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener set in initSelsariaDevice once the view is gone.
        selsariaDevice?.listener = null
        logDebug("onDestroyyView blufiiDevice?.pairrCallback = null", "SelsariaDevice_BtInputWifiV2")
    }

    companion object

}
