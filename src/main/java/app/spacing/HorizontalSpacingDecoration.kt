/*
 * Spaces a horizontal row: the first item gets startSpacing on its left, the last gets endSpacing
 * on its right, and each gap between neighbours is made of two halves of spacing.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(
    private val startSpacing: Int,
    private val endSpacing: Int,
    spacing: Int
) : RecyclerView.ItemDecoration() {
    private val halfSpacing: Int

    init {
        // Halving rounds down, so an odd spacing of 25 gives 12 per side and gaps of 24.
        this.halfSpacing = spacing shr 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        // A single item matches this branch first, so its right side gets halfSpacing, not
        // endSpacing.
        if (itemPosition == 0) {
            outRect.left = startSpacing
            outRect.right = halfSpacing
        } else if (itemPosition == itemCount - 1) {
            outRect.left = halfSpacing
            outRect.right = endSpacing
        } else {
            outRect.left = halfSpacing
            outRect.right = halfSpacing
        }
    }
}
