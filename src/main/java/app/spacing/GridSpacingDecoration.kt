/*
 * Sets spacing around RecyclerView items in one of two modes, fixed by the constructor: a
 * three-column grid or a vertical list.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * mode 0: three-column grid, mode 1: vertical list.
 */
class GridSpacingDecoration : RecyclerView.ItemDecoration {
    private val spacing: Int
    private val edgeSpacing: Int
    private val mode: Int

    constructor(edgeSpacing: Int) : super() {
        mode = 1
        this.spacing = 0
        this.edgeSpacing = edgeSpacing
    }

    @Suppress("unused")
    constructor(edgeSpacing: Int, spacing: Int) : super() {
        mode = 0
        this.spacing = spacing
        this.edgeSpacing = edgeSpacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                val column = position % 3

                // A column's left plus the previous column's right always adds up to spacing. With
                // spacing 30, columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, so both
                // inner gaps are 30 and the outer edges are 0.
                outRect.left = spacing * column / 3
                outRect.right = (spacing - (column + 1) * spacing / 3)
                outRect.top = edgeSpacing
            }
            1 -> {
                val itemPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0

                // The first-item test comes first, so a lone item gets no bottom edgeSpacing. In
                // list mode spacing is 0, so only the last item's bottom gets a gap.
                if (itemPosition == 0) {
                    outRect.top = 0
                    outRect.bottom = spacing
                } else if (itemPosition == itemCount - 1) {
                    outRect.top = spacing
                    outRect.bottom = edgeSpacing
                } else {
                    outRect.top = spacing
                    outRect.bottom = spacing
                }
            }
        }
    }
}
