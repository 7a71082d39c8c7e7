package app.webview

import R0.Y_2
import android.view.View
import androidx.recyclerview.widget.F_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g_2
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.j_2
import kotlin.math.max
import kotlin.math.min
import views.dp

internal class CenterSnapHelper : F_2() {
    var recyclerView: RecyclerView? = null
    private var orientationHelper: h_2? = null

    /**
     * Kept for d and CenterSmoothScroller. It is set before super.a runs.
     */
    override fun a(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.a(recyclerView)
    }

    /**
     * 获取targetView 到起始位置（左内边距再加 10）的距离
     */
    override fun b(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // out[1] always stays 0, so only the first axis is adjusted.
        val out = IntArray(2)
        if (layoutManager.d()) {
            val orientationHelper = getOrientationHelper(layoutManager)
            // With e = 200, a.F() = 16 and 10.dp = 30, this gives 154.
            out[0] = orientationHelper.e(targetView) - (orientationHelper as h_2).a.F() - 10.dp
        } else {
            out[0] = 0
        }
        return out
    }

    override fun d(layoutManager: RecyclerView.LayoutManager) : g_2? {
        return if (layoutManager !is Y_2) {
            // recyclerView!! requires a to have received a non-null view first.
            null
        } else CenterSmoothScroller(this, recyclerView!!.context)
    }

    /**
     * 获取需要对齐的View：第一个可见的View，可见部分不足一半时取下一个
     */
    override fun e(layoutManager: RecyclerView.LayoutManager): View? {
        // Null means no snap. That happens for non-linear managers, when P0 gives no position, or
        // when lastChildPosition equals C() - 1.
        val orientationHelper = getOrientationHelper(layoutManager)

        if (layoutManager is LinearLayoutManager) {
            val firstChild = layoutManager.P0()
            if (firstChild != RecyclerView.NO_POSITION) {
                val lastChild =
                    layoutManager.S0(layoutManager.v() - 1, -1, true, false)
                val lastChildPosition =
                    if ((lastChild != null)) RecyclerView.LayoutManager.I(lastChild) else RecyclerView.NO_POSITION
                if (lastChildPosition != layoutManager.C() - 1) {
                    val firstVisibleChildVisibility = layoutManager.q(firstChild)
                    val visible = orientationHelper.b(firstVisibleChildVisibility)
                    val invisible = orientationHelper.c(firstVisibleChildVisibility)
                    // With b = 30 and c = 100, 30 < 50 and the next position is chosen. b <= 0
                    // also moves on.
                    return if (visible < invisible / 2 || visible <= 0) layoutManager.q(firstChild + 1)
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
    override fun f(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // Every early NO_POSITION means the fling gets no snap target.
        if (layoutManager !is Y_2) return RecyclerView.NO_POSITION
        val itemCount = layoutManager.C()
        if (itemCount == 0) return RecyclerView.NO_POSITION
        val centerView = e(layoutManager) ?: return RecyclerView.NO_POSITION
        val centerPosition = RecyclerView.LayoutManager.I(centerView)
        if (centerPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        // 获取最后一个item的方向向量
        val vectorForEnd = (layoutManager as Y_2)
            .a(itemCount - 1) ?: return RecyclerView.NO_POSITION
        var deltaJump: Int
        if (layoutManager.d()) {
            val orientationHelper = getOrientationHelper(layoutManager)
            // velocityY is passed as 0, so only horizontal velocity counts. Int bounds leave
            // finalX unclipped.
            b.fling(
                0, 0, velocityX, 0,
                Int.MIN_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MAX_VALUE)
            val mDistances = intArrayOf(b.finalX, b.finalY)
            val childCount = layoutManager.v()
            // Average length per item across the laid-out range. If b peaks at 400 and e bottoms
            // at 0 over positions 4..7, it is 400 / 4 = 100.
            val perDistance = if (childCount == 0) {
                1F
            } else {
                var leftMost: View? = null
                var leftMostPosition = Int.MAX_VALUE
                var rightMost: View? = null
                var rightMostPosition = Int.MIN_VALUE
                for (i in 0 until childCount) {
                    val child = layoutManager.u(i)!!
                    val position = RecyclerView.LayoutManager.I(child)
                    // Children without a position are skipped; if none remain, 1 is used.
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
                    val visibleLength =
                        (max(
                            orientationHelper.b(leftMost),
                            orientationHelper.b(rightMost)
                        )
                                - min(
                            orientationHelper.e(leftMost),
                            orientationHelper.e(rightMost)
                        ))
                    if (visibleLength == 0) 1F
                    else visibleLength * 1F / (rightMostPosition - leftMostPosition + 1)
                }
            }
            // Truncates toward zero: finalX 250 / 100 gives 2. It is then clamped to ±2, so one
            // fling moves at most two items.
            deltaJump = (if (perDistance > 0) {
                (mDistances[0] / perDistance).toInt()
            } else {
                0
            })
            if (deltaJump > 2) {
                deltaJump = 2
            }
            if (deltaJump < -2) {
                deltaJump = -2
            }
            // A negative x in vectorForEnd reverses the sign.
            if (vectorForEnd.x < 0) deltaJump = -deltaJump
        } else deltaJump = 0
        if (deltaJump == 0) return RecyclerView.NO_POSITION
        var targetPos = centerPosition + deltaJump
        // Kept within 0..itemCount-1.
        if (targetPos < 0) targetPos = 0
        if (targetPos >= itemCount) targetPos = itemCount - 1
        return targetPos
    }

    private fun getOrientationHelper(manager: RecyclerView.LayoutManager): j_2 {
        // Rebuilt when its a differs from the given manager, otherwise reused.
        if (null == orientationHelper || orientationHelper!!.a != manager) {
            orientationHelper = h_2(manager)
        }
        return orientationHelper!!
    }
}
