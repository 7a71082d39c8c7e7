package util

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Keeps [entry]'s content view above the soft keyboard: when the visible part of the window
 * shrinks by more than a quarter of the screen the content takes the visible height, and gets
 * its own height back once the keyboard hides.
 */
class GlobalLayoutListener(private val entry: CacheEntry) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = entry.view ?: return
        val params = entry.layoutParams ?: return
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val usable = frame.bottom - location[1]
        if (usable == entry.usableHeight) return
        entry.usableHeight = usable
        val full = view.rootView.height
        params.height = if (full - frame.bottom > full / 4) usable else entry.height
        view.requestLayout()
    }
}
