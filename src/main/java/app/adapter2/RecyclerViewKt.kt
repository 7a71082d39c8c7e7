/*
 * Helpers for a RecyclerView. One adds a solid-color divider decoration. One swaps a
 * MultiTypeAdapter's items and animates only the differences. One scrolls so that an item sits at
 * a pixel offset. Each works on its own, and none keeps state between calls.
 */
package app.adapter2

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.Nullable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvitec.module.android.widget.BaseRecyclerView

/**
 * Uses the layout manager's orientation, or vertical when it is not a LinearLayoutManager. The
 * divider is a flat rectangle `dividerHeight` pixels thick, inset by `leftMargin` pixels at the start.
 */
fun BaseRecyclerView.addDivider(dividerHeight: Int, @ColorInt dividerColor: Int, drawLastDivider: Boolean = false, leftMargin: Int = 0) {
    val orientation =
        (layoutManager as? LinearLayoutManager)?.orientation ?: LinearLayoutManager.VERTICAL
    val itemDecoration = DividerDecoration(context, orientation)
    val shapeDrawable = GradientDrawable()
    shapeDrawable.setColor(dividerColor)
    shapeDrawable.cornerRadius = 0f
    shapeDrawable.shape = GradientDrawable.RECTANGLE
    // A width of -1 leaves the drawable with no intrinsic width, so the divider's thickness comes
    // only from dividerHeight.
    shapeDrawable.setSize(-1, dividerHeight)
    itemDecoration.drawable = shapeDrawable
    itemDecoration.startOffset = leftMargin
    itemDecoration.endOffset = 0
    itemDecoration.includeLast = drawLastDivider
    this.addItemDecoration(itemDecoration)
}


/**
 * Null clears the list and reports every old position as removed, with no diff. Otherwise the old
 * contents are copied before clearing, because items is refilled in place and DiffUtil must
 * compare that copy against the new contents.
 */
fun MultiTypeAdapter.replaceAdapterItems(@Nullable newItems: List<Any>?) {
    val diffResult: DiffUtil.DiffResult? = if (newItems == null) {
        val oldSize = itemCount
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        null
    } else {
        val oldList = items.toMutableList()
        items.clear()
        items.addAll(newItems)
        // The lazily created callback is reused on each call; its newItems is the items list
        // itself, not a snapshot.
        lazyDefault.value.oldItems = oldList
        lazyDefault.value.newItems = items
        DiffUtil.calculateDiff(lazyDefault.value)
    }
    diffResult?.dispatchUpdatesTo(this)
}

/**
 * scrollToPositionWithOffset places the item offset pixels from the start edge; any other layout
 * manager only scrolls the item into view.
 */
fun RecyclerView.setScrollOffset(position: Int, offset: Int) {
    if (layoutManager is LinearLayoutManager) {
        val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(position, offset)
    } else if (layoutManager is GridLayoutManager) {
        val gridLayoutManager: GridLayoutManager = layoutManager as GridLayoutManager
        gridLayoutManager.scrollToPositionWithOffset(position, offset)
    } else if (layoutManager is StaggeredGridLayoutManager) {
        val staggeredGridLayoutManager: StaggeredGridLayoutManager =
            layoutManager as StaggeredGridLayoutManager
        staggeredGridLayoutManager.scrollToPositionWithOffset(position, offset)
    } else {
        this.scrollToPosition(position)
    }
}
