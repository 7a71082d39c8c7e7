package app.preset

import android.view.View
import app.toast2.ToastBuilder
import views.ViewUtils

/**
 * Ignores the clicked view and shows a warning toast bound to the top activity.
 */
object WarnToastAction : (View) -> Unit {

    override fun invoke(clickView: View) {
        ToastBuilder().apply {
            bindToTopActivity()
            type = "warn"
            text = ViewUtils.getString(2131886565)
            show()
        }
    }

}
