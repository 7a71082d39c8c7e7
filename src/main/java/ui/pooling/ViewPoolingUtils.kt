/*
 * Walks the views from ViewChildrenSequence and gives each one a ViewTagHolder under the pooling
 * listener tag if it has none. Each stored listener is then passed to
 * StringFormatter.handleListener.
 */
package ui.pooling

import app.text.StringFormatter
import android.view.View
import androidx.customview.poolingcontainer.R
import compat.ViewChildrenSequence

val poolingContainerListenerHolderTag: Int = R.id.pooling_container_listener_holder_tag
val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

fun attachListenerHolder(view: View) {
    for (v in sequence(ViewChildrenSequence(view, null))) {
        // The same holder is reused on later walks, so its listeners build up on the view.
        var holder = v.getTag(poolingContainerListenerHolderTag) as ViewTagHolder?
        if (holder == null) {
            holder = ViewTagHolder()
            v.setTag(poolingContainerListenerHolderTag, holder)
        }
        val listeners = holder.listeners
        val lastIndex = listeners.lastIndex
        // Goes from last to first, so the newest listener is handled first; an empty list does
        // nothing.
        if (-1 < lastIndex) {
            for (i in lastIndex downTo 0) {
                StringFormatter.handleListener(listeners[i])
            }
        }
    }
}
