/*
 * Turns each Wi-Fi search screen event into an action on the given SearchWifiV2Fragment. The kind
 * of event is fixed at construction by actionType, and its data arrives as the untyped invoke
 * parameter. Type 0 refreshes the network list over Bluetooth, 1 shows the Wi-Fi picker dialog, 2
 * applies a list response, 3 starts an activity through the fragment's eventHelper, and 4 opens
 * the password screen for a chosen network; any other value handles the request acknowledgement.
 * Each branch casts the parameter to the type it expects, so a mismatched pairing throws
 * ClassCastException, and every branch returns Unit.
 */
package app.ui.wifipair

import app.time.logError
import app.time.trackClick
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config.AppGlobals
import app.core2.BindResponse
import app.coroutine.CoroutineLauncher
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.dialog.DeviceDialogs
import app.toast2.Toast
import views.ViewUtils
import ble.BleScanner
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

class SearchWifiClickHandler(
    private val fragment: SearchWifiV2Fragment,
    private val actionType: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        when (actionType) {
            0 -> {
                // Refresh: make sure the Bluetooth link is usable before asking the device for Wi-Fi networks
                param as View
                val fr = fragment
                // Each failed check ends in a toast or a log line; only a device that can already
                // send goes on to request the list.
                if (!BleScanner.isBluetoothEnabled()) {
                    Toast.showToastFromFragment(fr, AppGlobals.getFormattedString(R.string.ble_not_enabled))
                } else {
                    val selsariaDevice = fr.selsariaDevice
                    // With no device object there is nothing to reconnect, so the fragment's
                    // startEventHelper is called instead of a connect attempt.
                    if (selsariaDevice == null) {
                        logError("makeSureeBtEnableToSearch blufiiDevice is null", "SelsariaDevice_SearchWifiV2")
                        Toast.showToastFromFragment(fr, AppGlobals.getFormattedString(R.string.ble_not_enabled))
                        fr.startEventHelper()
                    } else if (!selsariaDevice.isEnableSend()) {
                        // isTryingConnect keeps connect attempts from stacking: while it is set,
                        // another refresh tap only logs.
                        val isScanning = fr.isTryingConnect
                        if (isScanning) {
                            logError("makeSureBtEnableToSearch:: 是否在尝试连接中 = $isScanning", "SelsariaDevice_SearchWifiV2")
                        } else {
                            fr.isTryingConnect = true
                            // Asks the device to make sure of its BLE link; the list is not
                            // requested in this tap, and the result of the call is not checked
                            // here.
                            fr.selsariaDevice?.isEnableSend(makeSureBle = true)
                            ViewUtils.show((fr.bindingImpl.binding as FragmentBtSearchWifiBinding).progressBar)
                            val button = (fr.bindingImpl.binding as FragmentBtSearchWifiBinding).actionButton
                            button.removeCallbacks(fr.timeoutRunnable)
                            // Arms a 10-second timeout after removing any pending one, so repeated
                            // taps leave a single callback scheduled; setScanningState clears both
                            // this callback and the flag when scanning stops.
                            button.postDelayed(fr.timeoutRunnable, 10000L)
                        }
                    } else {
                        fr.requestWifiList()
                    }
                }
                // The tap is tracked whatever the outcome above, but only while the fragment still
                // has a context.
                val context = fragment.context
                if (context != null) {
                    context.trackClick("pairing_selectWiFi_refresh_click")
                }
                return Unit
            }
            1 -> {
                val view = param as View
                val context = fragment.requireContext()
                val dict = UserSessionManager.getAppDictList()
                // Without an app dictionary the dialog gets a null URL instead of a looked-up one.
                DeviceDialogs.showWifiPicker(context, if (dict != null) DictUtils.getBluetoothUrl("wifi", fragment.deviceModel, dict) else null)
                val viewContext = view.context
                if (viewContext != null) {
                    viewContext.trackClick("pairing_selectWiFi_unable_click")
                }
                return Unit
            }
            2 -> {
                val response = param as BindResponse? ?: return Unit
                // A null is the reset the page makes when it opens (no list yet), not an answer.
                // The response ends the scan before the list is read. Null data becomes an empty
                // list.
                fragment.setRequesting(false)
                @Suppress("UNCHECKED_CAST")
                val bleWifiBeans = response.data as List<BtWTCmdData.WifiBean>? ?: emptyList()
                logError("onWifiList ", "SelsariaDevice_SearchWifiV2")
                val fr2 = fragment
                // The update runs on the fragment's lifecycle scope, and updateWifiList checks
                // detachment again once it actually runs.
                if (!fr2.isDetached) {
                    CoroutineLauncher.launchOnLifecycle(fr2.lifecycleScope) { updateWifiList(fr2, bleWifiBeans) }
                }
                return Unit
            }
            3 -> {
                val intent = param as Intent
                fragment.eventHelper.launch(intent, IgnoreResultLambda)
                return Unit
            }
            4 -> {
                val wifiItem = param as WifiItemBean
                // The manual entry passes maxLength -1 as the fourth param in place of a network's
                // password length.
                val isManual = wifiItem == WifiItemBean.Manual
                val maxLength = if (isManual) -1 else wifiItem.pwLength
                val wifiName: String = wifiItem.name
                val searchWifiV2Fragment = fragment

                val context2 = searchWifiV2Fragment.requireContext()
                val wifiMode = searchWifiV2Fragment.getPairMode()
                val deviceId = searchWifiV2Fragment.deviceId
                val sn = searchWifiV2Fragment.sn
                val deviceModel = searchWifiV2Fragment.deviceModel
                val haveWarrantyReg = searchWifiV2Fragment.haveWarrantyReg
                val bluetoothDevice = searchWifiV2Fragment.bluetoothDevice
                // The intent is routed through a type-3 handler, so it starts via the fragment's
                // eventHelper and its result is ignored.
                val handler = SearchWifiClickHandler(
                    searchWifiV2Fragment,
                    3
                )
                "start wifiName ${wifiName} deviceId ${deviceId} sn ${sn} deviceModel ${deviceModel}, bleDevice $bluetoothDevice".let { str ->
                    logError(str, "SelsariaDevice_BtInputWifiV2")
                }
                val bundle = Bundle()
                bundle.putString("DORVITEC_PARAMS_1", wifiName)
                bundle.putInt("DORVITEC_PARAMS_2", wifiMode)
                bundle.putString("DORVITEC_PARAMS_3", deviceId)
                bundle.putInt("DORVITEC_PARAMS_4", maxLength)
                bundle.putString("sn", sn)
                bundle.putString("deviceModel", deviceModel)
                bundle.putBoolean("haveWarrantyReg", haveWarrantyReg)
                // With no Bluetooth device the arguments simply lack the fifth key.
                if (bluetoothDevice != null) {
                    bundle.putParcelable("DORVITEC_PARAMS_5", bluetoothDevice)
                }
                val fragmentContainerIntent = Intent(context2, FragmentContainerActivity::class.java)
                val targetClass = BtInputWifiV2Fragment::class.java
                // FragmentContainerActivity gets the fragment class to host and its arguments
                // bundle under these two keys.
                fragmentContainerIntent.putExtra("KEY_FRAGMENT_CLS_NAME", targetClass)
                fragmentContainerIntent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
                handler.invoke(fragmentContainerIntent)
                // Only the manual entry records a click event; both paths return Unit.
                if (isManual) {
                    AppGlobals.getApplication().trackClick("pairing_selectWiFi_other_click")
                    return Unit
                }
                return Unit
            }
            else -> {
                val isReceived = param as Boolean
                "getWifiList:: 配网响应获取 = $isReceived，等待设备返回BT:WIFI:List".let { msg ->
                    logError(msg, "SelsariaDevice_SearchWifiV2")
                }
                // A true acknowledgement only logs and leaves the requesting state on until the
                // list response arrives; false ends it at once.
                if (!isReceived) {
                    fragment.setRequesting(false)
                }
                return Unit
            }
        }
    }
}
