/*
 * Gives every item in a two-column grid topSpacing above it and splits the middle gap so that each
 * column takes half of it.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 一行两个item的等间距，确保分割线是一样宽
 */
class TwoColumnSpacingDecoration(
    private val topSpacing: Int,
    spacing: Int
) : RecyclerView.ItemDecoration() {
    private val halfSpacing: Int

    /** 左边分割线宽,默认halfSpacing  */
    private val startEdge: Int? = null

    /** 右边分割线宽,默认halfSpacing  */
    private val endEdge: Int? = null

    /**
     * @param spacing 中间分割线宽
     */
    init {
        this.halfSpacing = spacing / 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Even positions are the left column and odd ones the right. Each side puts halfSpacing on
        // its inner edge, so a spacing of 15 becomes 7 + 7 = 14 between the columns.
        val column = parent.getChildAdapterPosition(view) % 2

        if (column == 1) {
            outRect.left = halfSpacing
            endEdge?.let {
                outRect.right = it
            }
        } else {
            outRect.right = halfSpacing
            startEdge?.let {
                outRect.left = it
            }
        }
        outRect.top = topSpacing
    }
}
