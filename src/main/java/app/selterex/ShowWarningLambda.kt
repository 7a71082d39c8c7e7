/*
 * Shows a warn-type toast with the low-version text on the top activity. One shared instance
 * serves as the row click action for low-version history rows.
 */
package app.selterex

import app.config.AppGlobals
import android.view.View
import app.toast2.ToastBuilder
import com.dorvitec.dorvitec.R

class ShowWarningLambda : Function1<Any?, Unit?> {
    override fun invoke(target: Any?) {
        // Any target that is not a View throws here.
        target as View
        val toast = ToastBuilder()
        toast.bindToTopActivity()
        toast.type = "warn"
        toast.text = AppGlobals.getFormattedString(R.string.low_version)
        toast.show()
    }

    companion object {
        val instance = ShowWarningLambda()
    }
}
