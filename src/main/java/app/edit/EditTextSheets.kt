package app.edit

import app.notification.AppNavigator
import com.dorvitec.module.base.library.BaseBindingFragment

/**
 * The rename sheet shown after pairing: the device's current name is both the initial text and
 * the hint, under the device-name title (AppNavigator.showEditNameDialog).
 */
object EditTextSheets {
    fun showEditTextSheetWithTitle(fragment: BaseBindingFragment<*>, name: String?, deviceId: String?) {
        AppNavigator.showEditNameDialog(fragment, name, deviceId)
    }
}
