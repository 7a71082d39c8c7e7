/*
 * Handles the events of the Bluetooth connecting screen, one topic per instance, and sends the
 * commands that finish pairing. Topic 4 hooks the bind request's handlers to topics 2 and 3. A
 * successful bind (topic 2) stores the device's id and name and sends a pair result to the device,
 * whose outcome comes back to topic 1. Topic 1 then asks for the device status, answered at topic
 * 0, and moves the screen to its final state. Topics 5 to 9 serve button clicks, any other topic
 * handles a timeout, and all state is read from and written to the shared fragment.
 */
package app.pairing

import app.time.logDebug
import app.time.trackClick
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.zalrato.SelsariaDeviceManager
import app.zalrato.ResultCallback
import app.bluetooth.DeviceModelResolver
import app.bluetooth.cmd.BtCmdFactory
import app.bluetooth.cmd.isLocalCmdType
import app.camera.image.FileUtils
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.BindResponse
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.core2.StatusCallbacks
import app.coroutine.CoroutineLauncher
import app.debug.LogConfig
import app.edit.EditTextSheets
import app.log.DebugLogger
import app.navigation.AppConstants
import app.text.StringUtils
import app.text.StringFormatter
import app.ui.ColorResolver
import app.ui.wifipair.PairResultCallback
import utils.AndroidUtils
import com.dorvitec.api.bean.ApiBindDeviceBean
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtPairingV2Binding
import com.dorvitec.ui.module.bt_direct.SelsariaDevice
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each topic casts its argument to a different type, so an instance has to be invoked with the
 * type its topic expects; any other type throws ClassCastException.
 */
class ConnectingEventLambda(
    val fragment: BtConnectingV2Fragment,
    val topic: Int,
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        val fragment = this.fragment
        when (topic) {
            // End of the chain: the status request's outcome is only logged, and the screen moves
            // on without waiting for it.
            0 -> {
                logDebug("getReportStatus:: isSuc = " + (obj as Boolean), fragment.logTag)
            }
            1 -> {
                // False arrives from topic 2 when the device info is missing or postCommand
                // refuses the pair result, or from PairResultCallback.
                if (obj as Boolean) {
                    val selsariaClient = fragment.selsariaDevice
                    if (selsariaClient != null) {
                        val callback = ConnectingEventLambda(fragment, 0)
                        val deviceInfo = selsariaClient.mqttDeviceInfo
                        // Without MQTT device info the command cannot be addressed, so the failure
                        // goes straight to the callback.
                        if (deviceInfo == null) {
                            var message = ""
                            // The message stays empty unless the debug or verbose flag is set, so
                            // with both off the ERROR listener receives an empty string.
                            if (DebugFlags.debug || DebugFlags.verbose) {
                                DebugLogger.log(
                                    StringFormatter.format(
                                        "getReportStatus:: mqttDeviceInfo null (",
                                        Thread.currentThread(),
                                        ")",
                                    ),
                                )
                                message = "getReportStatus:: mqttDeviceInfo null"
                            }
                            LogDispatcher.listener.invoke(LogLevel.ERROR, message)
                            if (LogConfig.isEnabled()) {
                                StringFormatter.formatLine(
                                    "getReportStatus:: mqttDeviceInfo null (",
                                    Thread.currentThread(),
                                    ")",
                                )
                            }
                            callback.invoke(false)
                        } else {
                            val messageId = BtCmdFactory.randomCmdId()
                            val payload = AppGlobals.gson.toJson(BtWTCmdData.DeviceStatusRequest())
                            val json = BtCmdFactory.buildCmd(
                                deviceInfo.deviceId,
                                deviceInfo.deviceType,
                                messageId,
                                "device:status:request",
                                payload,
                            ).json
                            val bytes = FileUtils.toBytes(json)
                            // If the JSON cannot be turned into bytes, nothing is sent and the
                            // callback is never invoked.
                            if (bytes != null) {
                                val isLocal = isLocalCmdType("device:status:request")
                                // A false return from postCommand is reported to the callback as a
                                // failure; otherwise ResultCallback delivers the outcome.
                                if (!selsariaClient.postCommand(
                                        SelsariaDevice.BtCmdWrap(messageId, json, bytes, isLocal, 8000L),
                                        true,
                                        ResultCallback(callback, 0),
                                    )
                                ) {
                                    callback.invoke(false)
                                }
                            }
                        }
                    }
                    // Runs whether or not a device client exists or the status request went out:
                    // progress goes to 100 and showPairingError is called with only its last
                    // argument true, unlike the false used on every error path.
                    CoroutineLauncher.launch(fragment.lifecycleScope) {
                        fragment.animateProgress(100)
                        fragment.showPairingError(null, null, null, true)
                    }
                } else {
                    // The pair result failed, so the screen shows error code A3004 with the
                    // bt_set_wifi_fail string and the device name.
                    val message = AppGlobals.getFormattedString(R.string.bt_set_wifi_fail)
                    val deviceName = fragment.resolveDeviceName()
                    fragment.showPairingError(
                        ApiLogPrintBean("A3004", null, message, deviceName),
                        "A3004",
                        message,
                        false,
                    )
                }
            }
            // The bind request succeeded; its data carries the device id, display name and the
            // warranty flag.
            2 -> {
                val data = (obj as BindResponse).data as ApiBindDeviceBean?
                fragment.pendingName = data?.deviceId
                fragment.customName = data?.deviceName
                // A missing data object or flag counts as not bound; the value is kept in
                // isPairing, which the done button and ReportStatusLambda read later.
                val isBound = data?.haveWarrantyReg ?: false
                fragment.isPairing = isBound
                // The not-configured label shows only when both isBound and fragment.enabled are
                // false; isBound false with enabled true gives the complete label.
                // ReportStatusLambda may relabel the button once a status report arrives.
                fragment.binding.bottomSuccessDone.setText(
                    if (!(isBound || fragment.enabled)) {
                        R.string.pairing_device_connect_wifi_button_not_configured
                    } else {
                        R.string.common_button_complete
                    }
                )
                logDebug(StringUtils.concat("bindResultData success deviceId = ", fragment.pendingName), fragment.logTag)
                // Progress stops at 80 here and reaches 100 only in topic 1 after the pair result
                // succeeds.
                fragment.animateProgress(80)
                val selsariaClient = fragment.selsariaDevice
                if (selsariaClient != null) {
                    val name = fragment.pendingName
                    // The pair result's outcome is delivered to topic 1.
                    val callback = ConnectingEventLambda(fragment, 1)
                    val deviceInfo = selsariaClient.mqttDeviceInfo
                    if (deviceInfo == null) {
                        var message = ""
                        if (DebugFlags.debug || DebugFlags.verbose) {
                            DebugLogger.log(
                                StringFormatter.format(
                                    "notifyDeviceBindResult:: mqttDeviceInfo null (",
                                    Thread.currentThread(),
                                    ")",
                                ),
                            )
                            message = "notifyDeviceBindResult:: mqttDeviceInfo null"
                        }
                        LogDispatcher.listener.invoke(LogLevel.ERROR, message)
                        if (LogConfig.isEnabled()) {
                            StringFormatter.formatLine(
                                "notifyDeviceBindResult:: mqttDeviceInfo null (",
                                Thread.currentThread(),
                                ")",
                            )
                        }
                        callback.invoke(false)
                    } else {
                        // A null pendingName becomes an empty id, which is written into the shared
                        // device info so this command and the later status request in topic 1
                        // carry the bound id.
                        val deviceId = name ?: ""
                        deviceInfo.deviceId = deviceId
                        val ready = selsariaClient.isEnableSend()
                        // The device is recorded in the trusted list with its current send-ready
                        // state before the pair result goes out.
                        SelsariaDeviceManager.updateTrustedDeviceList(deviceId, ready, false)
                        val messageId = BtCmdFactory.randomCmdId()
                        val payload = AppGlobals.gson.toJson(BtWTCmdData.PairResult("success"))
                        val json = BtCmdFactory.buildCmd(
                            deviceInfo.deviceId,
                            deviceInfo.deviceType,
                            messageId,
                            "BT:Pair:Result",
                            payload,
                        ).json
                        val bytes = FileUtils.toBytes(json)
                        if (bytes != null) {
                            val isLocal = isLocalCmdType("BT:Pair:Result")
                            // The device's reply is handled by PairResultCallback, which gets the
                            // topic 1 callback and the client; a refused post reports false
                            // directly.
                            if (!selsariaClient.postCommand(
                                    SelsariaDevice.BtCmdWrap(messageId, json, bytes, isLocal, 8000L),
                                    true,
                                    PairResultCallback(1, callback, selsariaClient),
                                )
                            ) {
                                callback.invoke(false)
                            }
                        }
                    }
                }
            }
            // Bind failed: the error is shown only after waiting animDuration.
            3 -> {
                val bindResponse = obj as BindResponse
                logDebug("remote bindDeviceData fail", fragment.logTag)
                val message = bindResponse.message
                val code = bindResponse.code
                // A missing code becomes "0", so code 500 shows C3001-500 and no code shows
                // C3001-0; the log bean gets an empty string for a null message, while
                // showPairingError receives the message as is.
                val status = if (code != null) "$code" else "0"
                // Launched in the fragment's lifecycle scope, so the delayed error is dropped if
                // the fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    delay(fragment.animDuration)
                    val errorCode = StringUtils.concat("C3001-", status)
                    val text = message ?: ""
                    fragment.showPairingError(
                        ApiLogPrintBean(
                            errorCode,
                            null,
                            text,
                            fragment.resolveDeviceName(),
                        ),
                        "C3001-$status",
                        message,
                        false,
                    )
                }
            }
            // The success and error handlers exist only once this topic has run on the bind
            // request's StatusCallbacks.
            4 -> {
                val callbacks = obj as StatusCallbacks
                callbacks.onSuccess = ConnectingEventLambda(fragment, 2)
                callbacks.onError = ConnectingEventLambda(fragment, 3)
            }
            // Topics 5 and 6 behave the same: the edit-text sheet opens only after the fragment
            // has timed out, prefilled with customName and pendingName.
            5 -> {
                obj as View
                if (fragment.isTimedOut) {
                    EditTextSheets.showEditTextSheetWithTitle(
                        fragment,
                        fragment.customName,
                        fragment.pendingName,
                    )
                }
            }
            6 -> {
                obj as View
                if (fragment.isTimedOut) {
                    EditTextSheets.showEditTextSheetWithTitle(
                        fragment,
                        fragment.customName,
                        fragment.pendingName,
                    )
                }
            }
            // Done button: enabled, which ReportStatusLambda sets when the device reports no Wi-Fi
            // configuration, leads to the getInstance flow with the device details; otherwise the
            // home page opens.
            7 -> {
                val view = obj as View
                val deviceInfo = fragment.selsariaDevice?.mqttDeviceInfo
                if (fragment.enabled) {
                    AppConstants.getInstance(
                        fragment.requireContext(),
                        1,
                        deviceInfo?.deviceId ?: "",
                        fragment.resolveDeviceName(),
                        DeviceModelResolver.deviceModel?.deviceModel ?: "",
                        fragment.bluetoothDevice,
                        fragment.isPairing,
                    )
                } else {
                    AppConstants.launchHomePage(
                        fragment.requireContext(),
                        fragment.resolveDeviceName(),
                        DeviceModelResolver.deviceModel?.deviceModel ?: "",
                        fragment.isPairing,
                    )
                }
                // Both branches then finish the activities for BtFindDevicesV2Fragment and
                // DevicesH5SubFragment, close this fragment and track the click.
                AndroidUtils.finishActivitiesOfClasses(
                    BtFindDevicesV2Fragment::class.java,
                    DevicesH5SubFragment::class.java,
                )
                ColorResolver.close(fragment)
                view.context?.let {
                    it.trackClick("pairing_result_done_click")
                }
            }
            // Cancel does the same cleanup as done without opening another screen.
            8 -> {
                val view = obj as View
                AndroidUtils.finishActivitiesOfClasses(
                    BtFindDevicesV2Fragment::class.java,
                    DevicesH5SubFragment::class.java,
                )
                ColorResolver.close(fragment)
                view.context?.let {
                    it.trackClick("pairing_result_cancel_click")
                }
            }
            // Retry only closes this fragment and tracks the click.
            9 -> {
                val view = obj as View
                ColorResolver.close(fragment)
                view.context?.let {
                    it.trackClick("pairing_result_retry_click")
                }
            }
            else -> {
                // Any other topic expects a String, which is only cast, then hands the fragment's
                // lastError to handleTimeout.
                obj as String
                BtConnectingV2Fragment.handleTimeout(fragment, null, fragment.lastError)
            }
        }
    }
}
