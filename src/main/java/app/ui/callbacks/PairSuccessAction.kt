/*
 * Serves as a click handler on the pairing-success screen, with kind choosing the action. Kinds 0
 * and 1 open an edit-text dialog through AppNavigator for the paired device. Any other kind
 * finishes activities of the given classes and then calls ColorResolver.resolve with the fragment.
 */
package app.ui.callbacks

import android.view.View
import utils.AndroidUtils
import app.notification.AppNavigator
import app.ui.ColorResolver
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.pair_device.code.CodePairSuccessFragment

class PairSuccessAction(
    private val fragment: CodePairSuccessFragment,
    private val kind: Int
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                // The device name is passed twice, followed by a string resource and the device
                // id.
                AppNavigator.showEditTextDialog(fragment, fragment.bean.deviceName, fragment.bean.deviceName, fragment.getString(2131886266), fragment.bean.deviceId)
            }
            1 -> {
                AppNavigator.showEditTextDialog(fragment, fragment.bean.deviceName, fragment.bean.deviceName, fragment.getString(2131886266), fragment.bean.deviceId)
            }
            else -> {
                // Finishes the activities of the given classes, passed as a vararg spread of the
                // array.
                AndroidUtils.finishActivitiesOfClasses(*arrayOf<Class<*>>(CodePairFragment::class.java, DevicesH5SubFragment::class.java))
                ColorResolver.resolve(fragment)
            }
        }
    }

}
