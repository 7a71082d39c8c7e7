/*
 * URL span that opens its URL through URLSpan on click and then calls the listener, if it has not
 * yet been garbage-collected.
 */
package app.core2

import android.text.style.URLSpan
import android.view.View
import java.lang.ref.WeakReference

class WeakUrlSpan(
    private val listenerRef: WeakReference<View.OnClickListener>?, url: String
) : URLSpan(url) {
    override fun onClick(widget: View) {
        super.onClick(widget)
        listenerRef?.get()?.onClick(widget)
    }
}
