/*
 * Serves two actions of the Bluetooth connecting screen through one lambda type chosen by kind:
 * kind 0 builds the screen's value animator, and any other kind opens the Bluetooth "connect" URL
 * for the current device model.
 */
package app.pairing

import android.animation.ValueAnimator
import app.bluetooth.DeviceModelResolver
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.dialog.DeviceDialogs
import app.dispatch.AnimationUpdateListener
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment

class ConnectingAnimatorLambda(
    val fragment: BtConnectingV2Fragment,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Created without values; the kind 2 AnimationUpdateListener is attached before
                // the animator is returned.
                return ValueAnimator.ofFloat().apply {
                    addUpdateListener(AnimationUpdateListener(fragment, 2))
                }
            }
        }
        val context = fragment.requireContext()
        val dictList = UserSessionManager.getAppDictList()
        // Without the app dictionary list there is nothing to look the URL up in, so null is
        // passed on to openUrl.
        val url = if (dictList != null) {
            DictUtils.getBluetoothUrl(
                "connect",
                DeviceModelResolver.deviceModel?.deviceModel,
                dictList,
            )
        } else {
            null
        }
        DeviceDialogs.openUrl(
            context,
            url,
            false,
            0,
            null,
            60,
        )
        return Unit
    }
}
