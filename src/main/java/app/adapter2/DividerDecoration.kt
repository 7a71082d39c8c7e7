/*
 * Reserves a gap after each list item in getItemOffsets and paints drawable into that gap in
 * onDraw. Both ask hasDivider, so the gaps and the painted dividers always match. The drawable,
 * offsets and includeLast are plain mutable fields read on every call, so changes apply to the
 * next layout and draw.
 */
package app.adapter2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws drawable after each item, along the list's orientation, inset by startOffset and endOffset
 * across it; the last item gets one only when includeLast is set. Thickness is the drawable's
 * intrinsic height (vertical lists) or width (horizontal lists).
 */
class DividerDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    var drawable: Drawable? = null
    var startOffset = 0
    var endOffset = 0
    var includeLast = false

    private val bounds = Rect()

    /**
     * With no drawable the thickness is 0; any orientation other than VERTICAL is treated as
     * horizontal.
     */
    private fun thickness(): Int {
        val d = drawable ?: return 0
        return if (orientation == LinearLayoutManager.VERTICAL) d.intrinsicHeight else d.intrinsicWidth
    }

    /**
     * Views with no adapter position, such as ones being removed, get no divider. With 5 items,
     * positions 0 to 3 get one and 4 only with includeLast; with no adapter the count is 0, so
     * only includeLast gives dividers.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        return includeLast || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reset first, since the rect may still hold values from an earlier call.
        outRect.set(0, 0, 0, 0)
        if (drawable == null || !hasDivider(view, parent)) return
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = thickness() else outRect.right = thickness()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == LinearLayoutManager.VERTICAL) {
                // translationY is added so the divider moves with its item during animations; the
                // divider fills the last thickness pixels of the decorated bounds, which is the
                // gap getItemOffsets reserved.
                val bottom = bounds.bottom + Math.round(child.translationY)
                // Across the list it spans the padded width less the offsets: width 1080, no
                // padding and startOffset 48 give left 48, right 1080.
                d.setBounds(parent.paddingLeft + startOffset, bottom - thickness(), parent.width - parent.paddingRight - endOffset, bottom)
            } else {
                val right = bounds.right + Math.round(child.translationX)
                d.setBounds(right - thickness(), parent.paddingTop + startOffset, right, parent.height - parent.paddingBottom - endOffset)
            }
            d.draw(c)
        }
    }
}
