/*
 * Drives SwipeRevealCallback.onChildDraw directly with swipe offsets, then reads the item view's
 * scrollX. The reveal limit is 140 and the snap threshold is 112. The first test checks that a
 * drag is clamped to the limit and that a release beyond the threshold stays fully open. The
 * second checks that a release short of the threshold follows the shrinking offsets back toward
 * closed.
 */
package app.swipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwipeRevealCallbackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val list = RecyclerView(context)
    private val holder = object : RecyclerView.ViewHolder(View(context)) {}
    private val callback = SwipeRevealCallback().apply {
        maxScrollX = 140f
        scrollThreshold = 112f
    }

    /**
     * A negative dX is a drag to the left. active is true while the finger is down and false
     * during the settle animation that ItemTouchHelper runs after release.
     */
    private fun draw(dX: Float, active: Boolean) =
        callback.onChildDraw(Canvas(), list, holder, dX, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, active)

    @Test
    fun aDragRevealsAtMostTheMaximumAndSnapsOpenPastTheThreshold() {
        draw(0f, true)
        draw(-80f, true)
        assertEquals(80, holder.itemView.scrollX)
        draw(-300f, true)
        // A 300 drag is clamped to the 140 limit.
        assertEquals(140, holder.itemView.scrollX)
        // Released at 250, beyond the threshold, the item stays at 140 instead of following dX.
        draw(-250f, false)
        assertEquals(140, holder.itemView.scrollX)
    }

    @Test
    fun aShortDragFollowsTheReturnAnimationBackToClosed() {
        draw(0f, true)
        draw(-60f, true)
        draw(-60f, false)
        // Released at 60, below the 112 threshold, the item follows each returning offset, 60 and
        // then 30.
        assertEquals(60, holder.itemView.scrollX)
        draw(-30f, false)
        assertEquals(30, holder.itemView.scrollX)
    }
}
