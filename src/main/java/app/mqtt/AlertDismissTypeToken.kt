package app.mqtt

import android.view.View
import com.dorvitec.ui.module.reset_password.NewPasswordFragment

/**
 * The new password page's submit button (kind 18): the page's checks and request are
 * ActionDispatcher's action of the same kind (both passwords given, the confirmation equal to the
 * new one, then the change with the old password and the user's e-mail).
 */
class AlertDismissTypeToken(val fragment: NewPasswordFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        ActionDispatcher(fragment, kind).invoke(view)
    }
}
