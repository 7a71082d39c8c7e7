package app.view

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

/** Reads what a view shows, its children and the click listener already set on it. */
object ClickListenerFinder {

    /** A TextView's text or a Spinner's selected item; "" for any other view. */
    fun readText(view: View?): String = when (view) {
        is TextView -> view.text?.toString() ?: ""
        is Spinner -> view.selectedItem?.toString() ?: ""
        else -> ""
    }

    /** The direct children of a ViewGroup, in order; none for any other view. */
    fun findAllClickableChildren(view: View?): List<View> =
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) } ?: emptyList()

    /** The OnClickListener the view holds now, read from its listener info; null when none is set. */
    fun getExistingOnClickListener(view: View): View.OnClickListener? = try {
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view)
        info?.javaClass?.getDeclaredField("mOnClickListener")?.apply { isAccessible = true }?.get(info) as View.OnClickListener?
    } catch (e: ReflectiveOperationException) {
        null
    }
}
