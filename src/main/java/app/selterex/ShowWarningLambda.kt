package app.selterex

import android.view.View
import app.toast2.ToastBuilder
import views.ViewUtils
import com.dorvitec.dorvitec.R

/**
 * Stateless, so one shared instance serves every low-version row.
 */
class ShowWarningLambda : Function1<Any?, Unit?> {
    override fun invoke(target: Any?) {
        target as View
        val toast = ToastBuilder()
        // Each tap builds a fresh toast bound to the current top activity.
        toast.bindToTopActivity()
        toast.type = "warn"
        toast.text = ViewUtils.getString(R.string.low_version)
        toast.show()
    }

    companion object {
        val instance = ShowWarningLambda()
    }
}
