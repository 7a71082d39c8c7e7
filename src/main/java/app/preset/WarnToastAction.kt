/*
 * Click action that ignores its view and shows a warn-type toast with a formatted string on the
 * top activity.
 */
package app.preset

import app.config.AppGlobals
import android.view.View
import app.toast2.ToastBuilder

object WarnToastAction : (View) -> Unit {

    override fun invoke(clickView: View) {
        ToastBuilder().apply {
            bindToTopActivity()
            type = "warn"
            text = AppGlobals.getFormattedString(2131886565)
            show()
        }
    }

}
