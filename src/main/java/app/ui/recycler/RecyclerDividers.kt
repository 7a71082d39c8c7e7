/*
 * Sets up a divider decoration on a RecyclerView that draws a plain rectangle GradientDrawable of
 * the given height and colour.
 */
package app.ui.recycler

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DividerDecoration

object RecyclerDividers {
    fun addDivider(recyclerView: RecyclerView, height: Int, color: Int) {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        // Replaces any existing layout manager with a vertical one, and the decoration takes its
        // orientation from it.
        recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerDecoration(recyclerView.context, layoutManager.orientation)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(color)
        gradientDrawable.setCornerRadius(0.0f)
        gradientDrawable.setShape(0)
        // Width -1 gives no intrinsic width, and the height sets the divider thickness, for
        // example the 1 pixel computed in BaseNestedRecyclerFragment.
        gradientDrawable.setSize(-1, height)
        dividerItemDecoration.drawable = gradientDrawable
        dividerItemDecoration.startOffset = 0
        dividerItemDecoration.endOffset = 0
        dividerItemDecoration.includeLast = true
        recyclerView.addItemDecoration(dividerItemDecoration)
    }
}
