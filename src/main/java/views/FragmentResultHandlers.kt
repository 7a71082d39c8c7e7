package views

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * As createResultHandler (views/ResultHandlers.kt): an activity-result launcher registered with
 * [fragment]'s lifecycle while it is constructed, for a page that keeps no reference to it.
 */
fun ViewUtils.attach(fragment: Fragment) {
    createResultHandler(fragment)
}

fun ViewUtils.attachLifecycleObserver(fragment: Fragment) = attach(fragment)

/** A nested pager: no overscroll glow at its ends, so the outer page does not seem to stretch. */
fun ViewUtils.setup(pager: ViewPager2) {
    (pager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}
