/*
 * Handles three fragment UI callbacks chosen by label. Label 0 validates the input and sends the
 * Wi-Fi name and password to the Bluetooth device; label 1 toggles the text view and checks the
 * input again; any other label returns the input check with its second flag false. Label 0 checks,
 * in order, that Bluetooth is on, a device exists, the device can send, and no request is already
 * running. Each failure reports an A-code or starts a connection attempt instead of sending. The
 * send passes a label 0 PairResultCallback, wrapped in ConfigPwCallback, and that callback clears
 * the connecting flag set here.
 */
package app.ui.wifipair

import app.time.logDebug
import app.zalrato.ConfigPwCallback
import app.bluetooth.cmd.BtCmdFactory
import app.bluetooth.cmd.isLocalCmdType
import app.camera.image.FileUtils
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.LogConfig
import app.log.DebugLogger
import app.text.StringFormatter
import app.text.StringUtils
import views.ViewUtils
import ble.BleScanner
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment

class WifiConfigClickHandler(
    @JvmField val theFragment: BtInputWifiV2Fragment,
    @JvmField val label: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (this.label) {
            0 -> {
                val binding2 = this.theFragment.bindingImpl.binding as FragmentBtInputWifiBinding
                binding2.normalIconBinding.layout.clearFocus()
                binding2.passwordBinding.layout.clearFocus()
                // The flow continues only when checkInput returns true. The text view is hidden in
                // that case and shown when the check fails.
                val isEmpty = this.theFragment.checkInput(this.theFragment.getPassword(), true)
                ViewUtils.setVisibleOrGone(binding2.text, !isEmpty)
                if (isEmpty) {
                    // A null edit text becomes the string null through Kotlin's toString on a
                    // nullable receiver.
                    val wifiName = (binding2.normalIconBinding.edit.text as CharSequence?).toString()
                    val pwText: CharSequence? = binding2.passwordBinding.edit.text
                    var nullInfoMessage = ""
                    // An empty or null password is sent as an empty string.
                    val pw = if (pwText != null && pwText.length != 0) pwText.toString() else ""
                    val manualScanning = BleScanner.manualScanning
                    // Bluetooth off and no device both use the same message resource as
                    // DisconnectErrorHandler, with codes A2002 and A2003.
                    if (!BleScanner.isBluetoothEnabled()) {
                        val errorMsg = AppGlobals.getFormattedString(2131886595)
                        val statusText = errorMsg
                        val errorCode = "A2002"
                        val errorType = "ERROR_BT_NOT_ENABLE"
                        val sn = this.theFragment.sn
                        this.theFragment.reportResult(
                            ApiLogPrintBean(errorCode, errorType, errorMsg, sn),
                            statusText,
                            errorCode,
                            true
                        )
                    } else {
                        val selsariaServer = this.theFragment.selsariaDevice
                        if (selsariaServer == null) {
                            val errorMsg = AppGlobals.getFormattedString(2131886595)
                            val statusText = errorMsg
                            val errorCode = "A2003"
                            val errorType = "ERROR_BT_NO_DEVICE"
                            val sn = this.theFragment.sn
                            this.theFragment.reportResult(
                                ApiLogPrintBean(errorCode, errorType, errorMsg, sn),
                                statusText,
                                errorCode,
                                true
                            )
                            // After reporting, this asks the fragment to initialise its device, so
                            // a later call can pass this check.
                            this.theFragment.initSelsariaDevice()
                        } else {
                            val enableSend = selsariaServer.isEnableSend()
                            logDebug("makeSureeBtEnable:: 是否Blufi已经可以通信 enableSend = " + enableSend, "SelsariaDevice_BtInputWifiV2")
                            if (enableSend == false) {
                                logDebug("makeSureeBtEnable:: 是否在尝试连接中 = " + this.theFragment.ready, "SelsariaDevice_BtInputWifiV2")
                                // ready guards the connection attempt: while it is true, calls on
                                // a device that cannot send do nothing, and nothing in this
                                // handler sets it back to false.
                                if (!this.theFragment.ready) {
                                    this.theFragment.launchTask(true)
                                    this.theFragment.ready = true
                                    val selsariaR = this.theFragment.selsariaDevice
                                    if (selsariaR != null) {
                                        // Runs the send check again with makeSureBle = true; its
                                        // return value is ignored here.
                                        selsariaR.isEnableSend(makeSureBle = true)
                                    }
                                    val wifiListener = this.theFragment.wifiListener
                                    // Removing before posting keeps at most one pending
                                    // wifiListener run, which fires 10 seconds after this call.
                                    binding2.button.removeCallbacks(wifiListener)
                                    binding2.button.postDelayed(wifiListener, 10000L)
                                }
                            } else {
                                // connecting blocks a second send until PairResultCallback clears
                                // it for a resumed fragment.
                                if (this.theFragment.connecting) {
                                    logDebug("当前正在请求中，不重复请求", "SelsariaDevice_BtInputWifiV2")
                                } else {
                                    this.theFragment.connecting = true
                                    this.theFragment.launchTask(true)
                                    logDebug("configWifi:: start", "SelsariaDevice_BtInputWifiV2")
                                    val selsariaClient = this.theFragment.selsariaDevice
                                    if (selsariaClient != null) {
                                        // Label 0 sends the callback down the Wi-Fi result path,
                                        // with this fragment and the entered name for error texts.
                                        val pairCallback = PairResultCallback(0, this.theFragment, wifiName)
                                        val mqttDeviceInfo = selsariaClient.mqttDeviceInfo
                                        // With no mqttDeviceInfo, the code only logs. Nothing is
                                        // sent and pairCallback is never called, so connecting
                                        // stays true.
                                        if (mqttDeviceInfo == null) {
                                            if (DebugFlags.debugMode || DebugFlags.traceMode) {
                                                DebugLogger.print(
                                                    StringFormatter.withThread(
                                                        "notifyDeviceBindResult:: mqttDeviceInfo null (",
                                                        Thread.currentThread(),
                                                        ")"
                                                    )
                                                )
                                                // The message is filled only in debug or trace mode;
                                                // otherwise an empty string is logged at ERROR
                                                // level.
                                                nullInfoMessage = "notifyDeviceBindResult:: mqttDeviceInfo null"
                                            }
                                            LogDispatcher.logHandler.invoke(LogLevel.ERROR, nullInfoMessage)
                                            if (LogConfig.isFileLogEnabled()) {
                                                StringFormatter.logWithThread(
                                                    "notifyDeviceBindResult:: mqttDeviceInfo null (",
                                                    Thread.currentThread(),
                                                    ")"
                                                )
                                            }
                                        } else {
                                            val msgId = BtCmdFactory.randomCmdId()
                                            // The command carries the name and password as Gson
                                            // JSON of ConfigWifi. buildCmd wraps it with a random
                                            // message id and the device's id and type.
                                            val payload = AppGlobals.gson.toJson(BtWTCmdData.ConfigWifi(wifiName, pw))
                                            val deviceId = mqttDeviceInfo.deviceId
                                            val deviceType = mqttDeviceInfo.deviceType
                                            val json = BtCmdFactory.buildCmd(
                                                deviceId,
                                                deviceType,
                                                msgId,
                                                "BT:Config:WIFI",
                                                payload
                                            ).json
                                            // If the JSON cannot be turned into bytes, the call
                                            // ends with nothing sent and connecting still true.
                                            val bytes = FileUtils.toBytes(json)
                                            if (bytes != null) {
                                                val needReceipt = isLocalCmdType("BT:Config:WIFI")
                                                if (!selsariaClient.postCommand(
                                                        BtCmdWrap(msgId, json, bytes, needReceipt, 30000L),
                                                        false,
                                                        ConfigPwCallback(pairCallback, selsariaClient)
                                                    )
                                                ) {
                                                    // A rejected post goes to the same callback as
                                                    // failure code 1001, which PairResultCallback
                                                    // reports as D1001 with the else-branch message.
                                                    pairCallback.invoke(false, 1001, null)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            1 -> {
                // p1 must be a non-null Boolean. True hides the text view and false shows it, and
                // then the input is checked again with the second flag true.
                val visible = p1 as Boolean
                val binding4 = this.theFragment.bindingImpl.binding as FragmentBtInputWifiBinding
                ViewUtils.setVisibleOrGone(binding4.text, !visible)
                this.theFragment.checkInput(this.theFragment.getPassword(), true)
                return Unit
            }

            else -> return this.theFragment.checkInput(this.theFragment.getPassword(), false)
        }
    }
}
