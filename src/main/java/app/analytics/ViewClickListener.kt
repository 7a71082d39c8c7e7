/*
 * Wraps a view's existing click listener so that each click first runs that listener and then
 * reports the click. The view and its parent are held weakly. On each click, the view's text is
 * mapped to a path id through PathIds. An unknown id sends a JSON description to ClickEventTask,
 * while a known name other than "other" goes to EventTask mode 0, the preference branch.
 */
package app.analytics

import android.view.View
import app.dispatch.EventDispatcher
import app.views.ClickListenerFinder
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale

class ViewClickListener(view: View, view2: View, screenName: String) : View.OnClickListener {
    companion object {
        @JvmField
        val pendingEvents = HashSet<Any>()
    }
    /**
     * The existing listener is read at construction, so the original handler still runs after this
     * one is installed.
     */
    val delegate = ClickListenerFinder.getExistingOnClickListener(view)
    val parentRef: WeakReference<View> = WeakReference(view2)
    val viewRef: WeakReference<View> = WeakReference(view)
    /**
     * For example, "MainActivity" becomes "mainactivity" and then "main".
     */
    val screenName: String = screenName.lowercase(Locale.getDefault()).replace("activity", "")

    override fun onClick(view: View) {
        delegate?.onClick(view)
        val parent = parentRef.get()
        val target = viewRef.get()
        // When either view has been garbage-collected, only the delegate runs.
        if (parent == null || target == null) return
        try {
            val path = ViewPathBuilder.getTextOfView(target)
            // With no path id, nothing is reported.
            val identity = PathIds.getPathId(target, path) ?: return
            val eventName = PathIds.eventsByPathId[identity]
            if (eventName == null) {
                val json = JSONObject().apply {
                    put("view", ViewPathBuilder.describeView(parent, target))
                    put("screenname", screenName)
                }
                EventDispatcher.execute(ClickEventTask(json, path, this, identity, 0))
            } else if (eventName != "other") {
                EventDispatcher.execute(EventTask(0, eventName, path))
            }
        } catch (_: Exception) {
        }
    }
}
