/*
 * Produces a value for BtConnectingFragment on demand, chosen by i. With i of 0 it builds a
 * ValueAnimator with no values whose updates go to AnimationUpdateListener kind 1. Any other i
 * returns the "bluetoothDevice" argument.
 */
package rentavan

import android.animation.ValueAnimator
import android.bluetooth.BluetoothDevice
import app.dispatch.AnimationUpdateListener
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

/**
 * 0: progress animator; otherwise the device passed in the fragment arguments.
 */
class ConnectInitLambda(val fragment: BtConnectingFragment, val i: Int) : Function0<Any> {
    override fun invoke(): Any {
        return if (i == 0) {
                ValueAnimator.ofFloat().apply {
                    addUpdateListener(AnimationUpdateListener(fragment, 1))
                }
            } else {
                // Missing arguments or a missing entry throw NullPointerException.
                fragment.arguments?.getParcelable<BluetoothDevice>("bluetoothDevice")!!
            }
    }
}
