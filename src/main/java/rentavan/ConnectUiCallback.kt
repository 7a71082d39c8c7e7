/*
 * Handles connection-screen events through one Function1 class whose i picks the handler. With i
 * of 2 it receives a StatusCallbacks and installs new instances with i 0 and 1 as its success and
 * error handlers for the bind request. Success sends the bind code over Bluetooth, and error shows
 * the failure state. Other values handle sheet, close, help and timeout actions. Kinds 3 and 4, 5
 * and 6, and 8 and 9 have identical bodies. invoke always returns Unit.
 */
package rentavan

import app.time.logDebug
import androidx.lifecycle.lifecycleScope
import app.selnorix.BluetoothConnectionHolder
import app.ui.ColorResolver
import com.dorvitec.api.bean.ApiDeviceInfoBean
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import app.core.disconnectDevice
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.AndroidUtils
import app.core2.BindResponse
import app.core2.StatusCallbacks

class ConnectUiCallback(val fragment: BtConnectingFragment, val i: Int) : Function1<Any?, Any?> {
    override fun invoke(response: Any?): Any? {
        when (i) {
                0 -> {
                    // The cast throws ClassCastException if the response is not a BindResponse.
                    response as BindResponse
                    logDebug("remote bindDeviceData success", fragment.deviceName)
                    val bean = response.data as ApiDeviceInfoBean?
                    val bindCode: String? = bean?.bindCode
                    // With no bind code, nothing is sent and progress does not move. For a bind
                    // code of "AB12", the UTF-8 bytes of "bindCode:AB12" are posted.
                    if (bindCode != null) {
                        fragment.animateProgress(20)
                        BluetoothConnectionHolder.postCustomData(("bindCode:" + bindCode).toByteArray(Charsets.UTF_8))
                    }
                }
                1 -> {
                    response as BindResponse
                    logDebug("remote bindDeviceData fail", fragment.deviceName)
                    val responseMsg: String? = response.message
                    // The message is read before launching. The delay of animationDuration
                    // postpones the failure state, and the job belongs to the fragment's
                    // lifecycleScope. A null message becomes "" in the log but is passed as null
                    // to showOverState.
                    fragment.lifecycleScope.launch {
                        val d = fragment.animationDuration
                        delay(d)
                        val msg = responseMsg ?: ""
                        val log = ApiLogPrintBean("A101", null, msg, fragment.sn)
                        fragment.showOverState(false, responseMsg, log)
                    }
                }
                2 -> {
                    // Registers the success and failure handlers of the bind request
                    response as StatusCallbacks
                    response.onSuccess = ConnectUiCallback(fragment, 0)
                    response.onError = ConnectUiCallback(fragment, 1)
                }
                3 -> {
                    // The name-edit sheet opens only after a successful connection, filled from
                    // the caches that the MQTT listener sets.
                    if (fragment.successState) {
                        EditTextFragment.factory.showEditTextSheetWithTitle(fragment, fragment.deviceNameCache, fragment.wifiNameCache)
                    }
                }
                4 -> {
                    if (fragment.successState) {
                        EditTextFragment.factory.showEditTextSheetWithTitle(fragment, fragment.deviceNameCache, fragment.wifiNameCache)
                    }
                }
                5 -> {
                    // These are the same classes that back-press kind 0 closes before popping.
                    val activitiesArray = arrayOf<Class<*>>(BtFindDevicesFragment::class.java, SearchWifiFragment::class.java, BtInputWifiFragment::class.java, DevicesH5SubFragment::class.java)
                    AndroidUtils.finishActivitiesOfClasses(* activitiesArray)
                    ColorResolver.popBack(fragment)
                }
                6 -> {
                    val activitiesArray = arrayOf<Class<*>>(BtFindDevicesFragment::class.java, SearchWifiFragment::class.java, BtInputWifiFragment::class.java, DevicesH5SubFragment::class.java)
                    AndroidUtils.finishActivitiesOfClasses(* activitiesArray)
                    ColorResolver.popBack(fragment)
                }
                7 -> {
                    val step = fragment.connectStep
                    // Steps 15 and 202 only pop. Every other step, including the -1 set on
                    // timeout, disconnects and closes the Wi-Fi screens first.
                    if (step != 15 && step != 202) {
                        disconnectDevice()
                        val classesArray = arrayOf<Class<*>>(SearchWifiFragment::class.java, BtInputWifiFragment::class.java)
                        AndroidUtils.finishActivitiesOfClasses(* classesArray)
                        ColorResolver.popBack(fragment)
                    } else {
                        ColorResolver.popBack(fragment)
                    }
                }
                8 -> {
                    fragment.showConnectHelp()
                }
                9 -> {
                    fragment.showConnectHelp()
                }
                else -> {
                    logDebug("time out", fragment.deviceName)
                    // A fragment without a context is skipped entirely. Otherwise connectStep
                    // becomes -1 before the failure state shows code A100.
                    if (fragment.getContext() != null) {
                        fragment.connectStep = -1
                        val msg = fragment.getString(2131886742)
                        val log = ApiLogPrintBean("A100", null, msg, fragment.sn)
                        fragment.showOverState(false, msg, log)
                    }
                }
            }
        return Unit
    }
}
