package app.recipe

import R0.r_2
import androidx.recyclerview.widget.RecyclerView

/**
 * The kind of SectionScrollListener other than 0, moved out verbatim: a copy of RecyclerView's
 * FastScroller scroll-state update (its fields under obfuscated names on r_2). The recyclerview
 * jar holds the real FastScroller; nothing in the app builds this kind. Left out for good.
 */
internal fun fastScrollerCopyOnScrolled(owner: Any, recyclerView: RecyclerView, kind: Int) {
        when (kind) {
            else -> {
                // Recomputes the scrollbar state from the current scroll ranges
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val scroller = owner as r_2
                val verticalRange = scroller.s.computeVerticalScrollRange()
                val height = scroller.r
                val minRange = scroller.a
                // The vertical bar is needed only when the content is taller than the view and the
                // view is at least minRange tall.
                scroller.t = verticalRange - height > 0 && height >= minRange
                val horizontalRange = scroller.s.computeHorizontalScrollRange()
                val width = scroller.q
                val needHorizontal = horizontalRange - width > 0 && width >= minRange
                scroller.u = needHorizontal
                val needVertical = scroller.t
                if (!needVertical && !needHorizontal) {
                    // l(0) is called only when v is not already 0.
                    if (scroller.v != 0) {
                        scroller.l(0)
                    }
                } else {
                    if (needVertical) {
                        val heightF = height.toFloat()
                        // This is the thumb centre in view pixels. For example, height 1000, range
                        // 4000 and offset 1000 give (500 + 1000) * 1000 / 4000 = 375.
                        scroller.l = ((heightF / 2.0f + verticalOffset) * heightF / verticalRange).toInt()
                        // Integer thumb length capped at the view size. For example, 1000 * 1000 /
                        // 4000 = 250.
                        scroller.k = Math.min(height, height * height / verticalRange)
                    }
                    if (scroller.u) {
                        val widthF = width.toFloat()
                        scroller.o = ((widthF / 2.0f + horizontalOffset) * widthF / horizontalRange).toInt()
                        scroller.n = Math.min(width, width * width / horizontalRange)
                    }
                    val scrollerState = scroller.v
                    // Only states 0 and 1 move to 1; any other state is left as is.
                    if (scrollerState == 0 || scrollerState == 1) {
                        scroller.l(1)
                    }
                }
            }
        }
}
