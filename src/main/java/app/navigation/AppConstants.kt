package app.navigation

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import app.config.AppGlobals
import app.cooking.CookingLauncher
import app.core2.ActivityTracker
import app.device2.DeviceTypes
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

/** Where the SelsaRia pairing flow goes once the connecting page is done. */
object AppConstants {
    /**
     * Opens the Wi-Fi search step for [bluetoothDevice], under the argument keys that
     * SearchWifiV2Fragment reads; hasSkipTag 1 goes on to the connecting page after the Wi-Fi
     * step. A null device or flag is left out.
     */
    fun getInstance(
        context: Context,
        hasSkipTag: Int,
        deviceId: String,
        sn: String,
        deviceModel: String?,
        bluetoothDevice: BluetoothDevice?,
        haveWarrantyReg: Boolean?,
    ) {
        val bundle = Bundle()
        bundle.putInt("DORVITEC_PARAMS_1", hasSkipTag)
        bundle.putString("DORVITEC_PARAMS_2", deviceId)
        bundle.putString("sn", sn)
        bundle.putString("deviceModel", deviceModel ?: "")
        bundle.putInt("deviceModelInt", deviceModel?.let { DeviceTypes.getTypeCode(it) } ?: 0)
        bluetoothDevice?.let { bundle.putParcelable("DORVITEC_PARAMS_3", it) }
        haveWarrantyReg?.let { bundle.putBoolean("haveWarrantyReg", it) }
        CookingLauncher.launchFragment(context, SearchWifiV2Fragment::class.java, bundle)
    }

    /**
     * Back to the home page: every open screen but the one hosting MainFragment closes. Without
     * one, MainFragment opens anew with the paired device's name, model and pairing flag.
     */
    fun launchHomePage(context: Context, deviceName: String, deviceModel: String, isPairing: Boolean) {
        val hasMain = AppGlobals.hasMainFragment()
        for (activity in ActivityTracker.activeActivities.toList()) {
            if (activity is FragmentContainerActivity && activity.getFragmentClass() == MainFragment::class.java) {
                continue
            }
            activity.finish()
        }
        if (!hasMain) {
            val args = Bundle()
            args.putString("deviceName", deviceName)
            args.putString("deviceModel", deviceModel)
            args.putBoolean("isPairing", isPairing)
            CookingLauncher.launchFragment(context, MainFragment::class.java, args)
        }
    }
}
