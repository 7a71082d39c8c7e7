/*
 * Each instance runs the one branch that its kind selects at call time. The branches share only
 * the fragment's state: hasConnected, sn and the lazily held Bluetooth device. The item branch
 * builds an intent and passes it to a new kind-2 instance, so that launch goes through
 * activityResultHandler with EmptyIntentHandler as the result callback.
 */
package app.holder

import app.time.logDebug
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.bluetooth.SelsariaManager
import app.bluetooth.SelsariaState
import app.bluetooth.DeviceModelResolver
import app.core.connectDevice
import app.core.getInstance
import app.device2.UserSessionManager
import app.device4.DictUtils
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import app.dialog.DeviceDialogs

/**
 * Actions of [SearchWifiFragment]: kinds 0 and 1 handle view clicks, kind 2 launches an intent,
 * any other kind opens [BtInputWifiFragment] for the picked Wi-Fi item.
 */
class WifiFragmentAction(
    val fragment: SearchWifiFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for anything but a View; the view itself is
                // not used.
                argument as View
                val lock = SelsariaManager.lock
                // When the state is NotConnect, hasConnected is set before connecting.
                // RefreshWifiStateSuspend later sees the flag, disconnects and clears it. In any
                // other state the branch disconnects right away.
                if (getInstance().state == SelsariaState.NotConnect) {
                    fragment.hasConnected = true
                    connectDevice(fragment.bluetoothDeviceLazy.value as BluetoothDevice)
                } else {
                    SearchWifiFragment.disconnectWifi(fragment)
                }
            }

            1 -> {
                argument as View
                val ctx = fragment.requireContext()
                // If getAppDictList returns null, url stays null and openWebPage is still called
                // with it. The model comes from sn with an empty second argument.
                val url = UserSessionManager.getAppDictList()?.let { dictList ->
                    val sn = fragment.sn
                    val model = DeviceModelResolver.resolveModel(sn, "")
                    DictUtils.getBluetoothUrl("wifi", model, dictList)
                }
                DeviceDialogs.openWebPage(ctx, url, false, 0, null, 60)
            }

            2 -> {
                val intent = argument as Intent
                fragment.activityResultHandler.launch(intent, EmptyIntentHandler)
            }

            else -> {
                // The cast throws if the argument is not a WifiItemBean; name becomes the SSID
                // handed to the next screen.
                val wifiItemBean = argument as WifiItemBean
                val ssid = wifiItemBean.name
                val context = fragment.requireContext()
                val sn = fragment.sn
                // The lazy value must be a BluetoothDevice, or the cast throws before any intent
                // is built.
                val bluetoothDevice = fragment.bluetoothDeviceLazy.value as BluetoothDevice
                val intentBlock = WifiFragmentAction(fragment, 2)
                logDebug("start BtInputWifiFragment " + sn)
                val bundle = Bundle()
                bundle.putString("DORVITEC_PARAMS_1", ssid)
                bundle.putString("DORVITEC_PARAMS_2", sn)
                bundle.putParcelable("bluetoothDevice", bluetoothDevice)
                // The target fragment class and the bundle travel as extras under
                // KEY_FRAGMENT_CLS_NAME and KEY_FRAGMENT_ARGUMENTS, on an intent for
                // FragmentContainerActivity.
                intentBlock.invoke(
                    Intent(
                        context,
                        FragmentContainerActivity::class.java
                    ).putExtra(
                        "KEY_FRAGMENT_CLS_NAME",
                        BtInputWifiFragment::class.java
                    ).putExtra(
                        "KEY_FRAGMENT_ARGUMENTS",
                        bundle
                    )
                )
            }
        }
    }
}
