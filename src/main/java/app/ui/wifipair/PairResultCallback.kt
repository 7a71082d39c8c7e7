/*
 * Handles the two asynchronous results of the Bluetooth Wi-Fi pairing flow through one
 * three-argument callback. For label 0, which WifiConfigClickHandler creates, it runs on the
 * fragment's lifecycle scope and clears the fragment's connecting flag. On success it closes the
 * pairing screens; on failure it maps the device error code to a D-prefixed code and message for
 * reportResult. Either way it sends an analytics event. For other labels it passes the success
 * flag to the optional listener, parses the receipt JSON, may store trust settings on the device,
 * and returns whether a plain result receipt was found.
 */
package app.ui.wifipair

import app.time.logDebug
import app.time.sendAnalyticsEvent
import androidx.lifecycle.lifecycleScope
import app.zalrato.SelsariaDevice
import app.bluetooth.cmd.BtCommandUtils
import app.config.AppGlobals
import app.event.MapEvent
import utils.AndroidUtils
import app.coroutine.CoroutineLauncher
import app.text.StringUtils
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.api.bean.SelsariaTrustSyncToServerInfo
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

/**
 * label picks the behaviour. With 0, primary is a BtInputWifiV2Fragment and secondary is the Wi-Fi
 * name, and the call handles the Wi-Fi config result. With any other label, primary is an optional
 * listener and secondary is a SelsariaDevice, and the call handles a pair-result receipt.
 */
class PairResultCallback(
    @JvmField val label: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * p1, p2 and p3 mean different things for each label. A value of the wrong type, or a null
     * where a non-null cast such as p1 here is used, throws.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.label) {
            0 -> {
                val isSuc = p1 as Boolean
                val errorCode = p2 as Int?
                val message = p3 as String?
                val theFragment = this.primary as BtInputWifiV2Fragment
                val wifiName = this.secondary as String?
                CoroutineLauncher.launch(theFragment.lifecycleScope) {
                    // A result that arrives while the fragment is not resumed is dropped before
                    // any state changes, so connecting and the loading task stay as they were.
                    if (!theFragment.isResumed) {
                        return@launch
                    }
                    // Clearing connecting lets the next label 0 call in WifiConfigClickHandler
                    // send a new config command. launchTask(false) pairs with the launchTask(true)
                    // made before sending.
                    theFragment.connecting = false
                    theFragment.launchTask(false)
                    logDebug("configWifi:: isSuc = " + isSuc, "SelsariaDevice_BtInputWifiV2")
                    if (isSuc) {
                        val overrideText = AppGlobals.getFormattedString(2131886806)
                        theFragment.reportResult(null, overrideText, null, false)
                        val event = MapEvent(
                            "pairing_selectWiFi_result",
                            hashMapOf("wifi_status" to "succeeded")
                        )
                        sendAnalyticsEvent(event)
                        val selsariaClient = theFragment.selsariaDevice
                        if (selsariaClient != null) {
                            selsariaClient.listener = null
                        }
                        logDebug("finishhConfig blufiiDevice?.pairCCallback = null", "SelsariaDevice_BtInputWifiV2")
                        // When hasSkipTag is 1, DevicesH5SubFragment is closed too and the
                        // connecting screen opens for the same sn, model and warranty flag.
                        // Otherwise only the three pairing screens are closed.
                        if (theFragment.hasSkipTag == 1) {
                            AndroidUtils.finishActivitiesOfClasses(
                                BtFindDevicesV2Fragment::class.java,
                                SearchWifiV2Fragment::class.java,
                                BtInputWifiV2Fragment::class.java,
                                DevicesH5SubFragment::class.java
                            )
                            // With no attached context the screens are still closed, but no
                            // connecting screen starts.
                            val ctx = theFragment.context
                            if (ctx != null) {
                                BtConnectingV2Fragment.startConnecting(
                                    ctx,
                                    theFragment.sn,
                                    theFragment.deviceModel,
                                    theFragment.haveWarrantyReg
                                )
                            }
                        } else {
                            AndroidUtils.finishActivitiesOfClasses(
                                BtFindDevicesV2Fragment::class.java,
                                SearchWifiV2Fragment::class.java,
                                BtInputWifiV2Fragment::class.java
                            )
                        }
                    } else {
                        logDebug("configWifi:: 通信错误码 = " + errorCode, "SelsariaDevice_BtInputWifiV2")
                        // Only the message differs between cases; the code is always D plus
                        // errorCode, so 21 gives D21 and a null code gives Dnull. Codes 22, 23 and
                        // 24 use the same message resource as the else branch.
                        when (errorCode) {
                            20 -> {
                                val nameError = AppGlobals.getFormattedString(2131886301)
                                // The Wi-Fi name is quoted before the message, so the name Home
                                // yields "Home" followed by a space and the message; a null name
                                // prints as null.
                                val statusText = "\"" + wifiName + "\" " + nameError
                                val code = "D" + errorCode
                                val logCode = "D" + errorCode
                                val logMessage = StringUtils.buildMessage(
                                    wifiName,
                                    AppGlobals.getFormattedString(2131886301)
                                )
                                // The device's message p3 goes into the second slot of the log
                                // bean, where the A-codes put their error type.
                                val errorLog = ApiLogPrintBean(logCode, message, logMessage, theFragment.sn)
                                theFragment.reportResult(errorLog, statusText, code, true)
                            }

                            21 -> {
                                val errorMsg = AppGlobals.getFormattedString(2131886804)
                                val code = "D" + errorCode
                                val logCode = "D" + errorCode
                                val errorLog = ApiLogPrintBean(logCode, message, errorMsg, theFragment.sn)
                                theFragment.reportResult(errorLog, errorMsg, code, true)
                            }

                            22, 23, 24 -> {
                                val errorMsg = AppGlobals.getFormattedString(2131886803)
                                val code = "D" + errorCode
                                val logCode = "D" + errorCode
                                val errorLog = ApiLogPrintBean(logCode, message, errorMsg, theFragment.sn)
                                theFragment.reportResult(errorLog, errorMsg, code, true)
                            }

                            else -> {
                                val errorMsg = AppGlobals.getFormattedString(2131886803)
                                val code = "D" + errorCode
                                val logCode = "D" + errorCode
                                val errorLog = ApiLogPrintBean(logCode, message, errorMsg, theFragment.sn)
                                theFragment.reportResult(errorLog, errorMsg, code, true)
                            }
                        }
                        // A null errorCode is reported to analytics as fail_reason -1.
                        val event1 = MapEvent(
                            "pairing_selectWiFi_result",
                            hashMapOf(
                                "wifi_status" to "failed",
                                "fail_reason" to (errorCode ?: -1)
                            )
                        )
                        sendAnalyticsEvent(event1)
                    }
                }
                // The label 0 path returns Unit at once; the outcome is delivered only through
                // reportResult inside the launched coroutine.
                return Unit
            }

            else -> {
                // Here p1 is ignored, p2 is the success flag and p3 is the receipt JSON. The
                // listener receives the flag before any parsing.
                val isSuc = p2 as Boolean
                val resultJson = p3 as String?
                @Suppress("UNCHECKED_CAST")
                val resultListener = this.primary as ((Any?) -> Any?)?
                resultListener?.invoke(isSuc)
                val handled: Boolean
                if (isSuc) {
                    val baseResult = BtCommandUtils.parseCommand(
                        BtWTCmdData.BtReceiptOnlyResult::class.java,
                        resultJson
                    ) as? BtWTCmdData.BtReceiptOnlyResult
                    val device = this.secondary as SelsariaDevice
                    val result = baseResult?.result
                    // A receipt with a non-blank result counts as handled and stores nothing. A
                    // failed parse or a blank result falls through to the full receipt.
                    if (baseResult != null && result != null && !result.isBlank()) {
                        logDebug("notify Pair Result normal: = " + baseResult + " ", device.logTag)
                        handled = true
                    } else {
                        // Trust info is saved only if brightness, sleep time or volume is present.
                        // deviceLang and readyNotification alone do not trigger it, and a failed
                        // parse leaves trustInfo unchanged.
                        val receipt = BtCommandUtils.parseCommand(
                            BtWTCmdData.BtReceipt::class.java,
                            resultJson
                        ) as? BtWTCmdData.BtReceipt
                        // 屏幕亮度、休眠时间、音量全为空时不同步
                        if (!(receipt?.screenBrightness.isNullOrBlank()
                                    && receipt?.screenSleepTime == null
                                    && receipt?.volume.isNullOrBlank())
                        ) {
                            device.trustInfo = SelsariaTrustSyncToServerInfo(
                                receipt?.deviceLang,
                                receipt?.screenSleepTime,
                                receipt?.screenBrightness,
                                receipt?.volume,
                                receipt?.readyNotification
                            )
                        }
                        logDebug("notify Pair Result: = " + receipt + " ", device.logTag)
                        // Even a receipt that gets stored returns false; true comes only from a
                        // plain result receipt.
                        handled = false
                    }
                } else {
                    // A failed result skips parsing and returns false.
                    handled = false
                }
                return handled
            }
        }
    }
}
