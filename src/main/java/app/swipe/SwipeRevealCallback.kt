/*
 * Lets a RecyclerView row be swiped sideways by scrolling the item view instead of translating it.
 * When a gesture starts (dX of 0), onChildDraw records the row's scroll. It then follows the
 * finger, and after release either holds the row at maxScrollX or shrinks the scroll along with
 * dX. clearView restores ItemTouchHelper's elevation and translation and settles the final scroll.
 * maxScrollX and scrollThreshold start at 0, so a caller sets them first.
 */
package app.swipe

import android.graphics.Canvas
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class SwipeRevealCallback : ItemTouchHelper.Callback() {
    var initialScrollX = 0
    var maxScrollX = 0.0f
    var scrollThreshold = 0.0f
    var dxAtRelease = 0.0f
    var scrollXAtRelease = 0
    var isDragging = false
    var openPosition = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // START | END swipe flags for the idle and swipe action states
        return 12336
    }

    // Scrolls the item view horizontally instead of translating it, clamped to maxScrollX
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (dX == 0.0f) {
            initialScrollX = viewHolder.itemView.scrollX
            isDragging = true
        }

        if (isCurrentlyActive) {
            // Example: initialScrollX 0, dX -120 and maxScrollX 200 give scrollX 120. A rightward
            // dX is clamped at 0.
            val newScrollX = (initialScrollX - dX).coerceAtLeast(0.0f)
            viewHolder.itemView.scrollTo((newScrollX.coerceAtMost(maxScrollX) + .5f).toInt(), 0)
        } else {
            // Captures the scroll and dX on the first frame after release, once per gesture.
            if (isDragging) {
                isDragging = false
                scrollXAtRelease = viewHolder.itemView.scrollX
                dxAtRelease = dX
            }
            if (viewHolder.itemView.scrollX.toFloat() >= scrollThreshold) {
                // Both clamps resolve to maxScrollX, so the row stays fully open.
                viewHolder.itemView.scrollTo((max(initialScrollX - dX, maxScrollX).coerceAtMost(maxScrollX) + .5f).toInt(), 0)
            } else {
                // Scales the release scroll by how far dX has returned: scrollXAtRelease 80,
                // dxAtRelease -80 and dX -40 give 40.
                viewHolder.itemView.scrollTo((((scrollXAtRelease * dX) / dxAtRelease).coerceAtMost(maxScrollX) + .5f).toInt(), 0)
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view: View = viewHolder.itemView
        val tag = view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation)
        if (tag is Float) {
            ViewCompat.setElevation(view, tag as Float)
        }
        view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, null)
        view.setTranslationX(0.0f)
        view.setTranslationY(0.0f)
        // A scroll between 0 and scrollThreshold is left unchanged.
        if (viewHolder.itemView.scrollX >= scrollThreshold) {
            viewHolder.itemView.scrollTo((maxScrollX.coerceAtMost(maxScrollX) + .5f).toInt(), 0)
        } else if (viewHolder.itemView.scrollX < 0) {
            viewHolder.itemView.scrollTo(0, 0)
        }
    }
}
