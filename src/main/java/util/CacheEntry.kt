package util

import android.view.View
import android.widget.FrameLayout

/**
 * The content view of a web page's activity as it was laid out: its layout params and height
 * (MATCH_PARENT or WRAP_CONTENT when [listener] keeps it above the keyboard).
 */
class CacheEntry {
    var view: View? = null
    var layoutParams: FrameLayout.LayoutParams? = null
    var height: Int = 0
    var listener: GlobalLayoutListener? = null

    /** The visible height the content was last fitted to. */
    var usableHeight: Int = 0
}
