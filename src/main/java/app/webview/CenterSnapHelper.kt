/*
 * Snaps a horizontally scrolling LinearLayoutManager so that a chosen item's start sits 10.dp past
 * the start padding. findSnapView picks that item, which is the first visible one or the next when
 * less than half of it shows, and calculateDistanceToFinalSnap measures how far it must move.
 * findTargetSnapPosition turns a fling into a jump of at most two positions from that item.
 * createScroller returns a CenterSmoothScroller, which reads recyclerView and
 * calculateDistanceToFinalSnap back from this helper. getOrientationHelper caches one horizontal
 * OrientationHelper that all three calculations share.
 */
package app.webview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.max
import kotlin.math.min
import views.dp

internal class CenterSnapHelper : SnapHelper() {
    /**
     * Also read by CenterSmoothScroller.onTargetFound to reach the layout manager.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Always a horizontal helper, created lazily by getOrientationHelper.
     */
    private var orientationHelper: OrientationHelper? = null

    /**
     * Kept for createScroller and CenterSmoothScroller. It is set before super.attachToRecyclerView
     * runs.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * 获取targetView 到起始位置（左内边距再加 10）的距离
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // Only horizontal movement is snapped. A vertical manager gets zero in both slots, so
        // nothing moves.
        if (layoutManager.canScrollHorizontally()) {
            val orientationHelper = getOrientationHelper(layoutManager)
            // With a start of 200, a left padding of 16 and 10.dp = 30, this gives 154.
            out[0] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.startAfterPadding - 10.dp
        } else {
            out[0] = 0
        }
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager) : LinearSmoothScroller? {
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            // recyclerView!! requires attachToRecyclerView to have received a non-null view first.
            null
        } else CenterSmoothScroller(this, recyclerView!!.context)
    }

    /**
     * 获取需要对齐的View：第一个可见的View，可见部分不足一半时取下一个
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Null means no snap. That happens for non-linear managers, when no child is visible, or
        // when the last item is completely visible.
        val orientationHelper = getOrientationHelper(layoutManager)

        if (layoutManager is LinearLayoutManager) {
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            if (firstChild != RecyclerView.NO_POSITION) {
                val lastChildPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastChildPosition != layoutManager.itemCount - 1) {
                    val firstVisibleChildVisibility = layoutManager.findViewByPosition(firstChild)
                    // visible is the item's end edge in the parent's coordinates, which is how far
                    // it reaches into the list. invisible is its whole decorated width, margins
                    // included.
                    val visible = orientationHelper.getDecoratedEnd(firstVisibleChildVisibility)
                    val invisible = orientationHelper.getDecoratedMeasurement(firstVisibleChildVisibility)
                    // With an end of 30 and a size of 100, 30 < 50 and the next position is
                    // chosen. An end <= 0 also moves on.
                    return if (visible < invisible / 2 || visible <= 0) layoutManager.findViewByPosition(firstChild + 1)
                    else firstVisibleChildVisibility
                }
            }
        }
        return null
    }

    /**
     * 根据fling的速度和方向确定需要滚动到的目标位置
     * 要保证就算速度和方向都很大，也只能前进几个item，以免滚动事件太混乱。
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // Required for computeScrollVectorForPosition below. Without it the fling gets no snap
        // target.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return RecyclerView.NO_POSITION
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION
        // The current snap view is the base the jump is counted from.
        val centerView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val centerPosition = layoutManager.getPosition(centerView)
        if (centerPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        // 获取最后一个item的方向向量
        val vectorForEnd = (layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider)
            .computeScrollVectorForPosition(itemCount - 1) ?: return RecyclerView.NO_POSITION
        var deltaJump: Int
        if (layoutManager.canScrollHorizontally()) {
            val orientationHelper = getOrientationHelper(layoutManager)
            // Estimated pixel distance the fling would travel. Only the x part is used.
            val mDistances = calculateScrollDistance(velocityX, 0)
            val childCount = layoutManager.childCount
            // Average length per item across the laid-out range. If the ends peak at 400 and the
            // starts bottom at 0 over positions 4..7, it is 400 / 4 = 100.
            val perDistance = if (childCount == 0) {
                1F
            } else {
                var leftMost: View? = null
                var leftMostPosition = Int.MAX_VALUE
                var rightMost: View? = null
                var rightMostPosition = Int.MIN_VALUE
                for (i in 0 until childCount) {
                    val child = layoutManager.getChildAt(i)!!
                    val position = layoutManager.getPosition(child)
                    // Children reporting NO_POSITION are left out of the range.
                    if (position == RecyclerView.NO_POSITION) continue
                    if (position < leftMostPosition) {
                        leftMostPosition = position
                        leftMost = child
                    }
                    if (position > rightMostPosition) {
                        rightMostPosition = position
                        rightMost = child
                    }
                }
                if (leftMost == null || rightMost == null) {
                    1F
                } else {
                    // Taking max and min over both children covers either on-screen order of the
                    // lowest and highest positions.
                    val visibleLength =
                        (max(
                            orientationHelper.getDecoratedEnd(leftMost),
                            orientationHelper.getDecoratedEnd(rightMost)
                        )
                                - min(
                            orientationHelper.getDecoratedStart(leftMost),
                            orientationHelper.getDecoratedStart(rightMost)
                        ))
                    if (visibleLength == 0) 1F
                    else visibleLength * 1F / (rightMostPosition - leftMostPosition + 1)
                }
            }
            // The item count is truncated toward zero: 250 px over 100 px per item gives 2, and
            // -150 px gives -1.
            deltaJump = (if (perDistance > 0) {
                (mDistances[0] / perDistance).toInt()
            } else {
                0
            })
            // Clamped to the range -2..2, so a fling worth 7 items still moves only 2.
            if (deltaJump > 2) {
                deltaJump = 2
            }
            if (deltaJump < -2) {
                deltaJump = -2
            }
            if (vectorForEnd.x < 0) deltaJump = -deltaJump
        } else deltaJump = 0
        // Returning NO_POSITION tells SnapHelper not to run its own scroller for this fling.
        if (deltaJump == 0) return RecyclerView.NO_POSITION
        var targetPos = centerPosition + deltaJump
        // Kept within 0..itemCount - 1: from position 1 a jump of -2 ends at 0, and from itemCount
        // - 2 a jump of 2 ends on the last item.
        if (targetPos < 0) targetPos = 0
        if (targetPos >= itemCount) targetPos = itemCount - 1
        return targetPos
    }

    private fun getOrientationHelper(manager: RecyclerView.LayoutManager): OrientationHelper {
        // Rebuilt when its layout manager differs from the given manager, otherwise reused.
        if (null == orientationHelper || orientationHelper!!.layoutManager != manager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(manager)
        }
        return orientationHelper!!
    }
}
