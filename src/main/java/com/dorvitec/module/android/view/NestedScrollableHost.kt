/*
 * Sits inside a ViewPager2 page and decides, drag by drag, whether the enclosing pager or this
 * view's first child should handle the gesture. On each touch event it walks up the tree to the
 * nearest ViewPager2 and reads its orientation. If the child cannot scroll either way along that
 * axis, the view steps aside. Otherwise ACTION_DOWN blocks interception by ancestors. Later
 * ACTION_MOVE events past the touch slop release or keep that block, based on the drag's main axis
 * and whether the child can still scroll that way. startX and startY carry the down position to
 * those moves.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorvitec.module.android.widget.BaseFrameLayout
import kotlin.math.absoluteValue

open class NestedScrollableHost : BaseFrameLayout {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  private var startX = 0f
  private var startY = 0f

  private fun getChild(): View? {
    return if (childCount > 0) getChildAt(0) else null
  }

  private fun getParentViewPager(): ViewPager2? {
    // Starts at the direct parent and returns null when no ancestor is a ViewPager2.
    var v: View? = parent as? View
    while (v != null && v !is ViewPager2) {
      v = v.parent as? View
    }
    return v as? ViewPager2
  }

  /**
   * direction is a finger movement delta, and its sign is flipped because a drag toward positive x
   * or y scrolls content toward the start: dx = +30 asks canScrollHorizontally(-1). Orientation 0
   * and 1 match RecyclerView.HORIZONTAL and VERTICAL, and only the first child is queried.
   */
  fun canScrollInDirection(direction: Float, orientation: Int): Boolean {
    return when (orientation) {
      0 -> getChild()?.canScrollHorizontally(-Math.signum(direction).toInt()) == true
      1 -> getChild()?.canScrollVertically(-Math.signum(direction).toInt()) == true
      else -> throw IllegalArgumentException()
    }
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val parentVp = getParentViewPager() ?: return super.onInterceptTouchEvent(ev)
    val orientation = parentVp.orientation
    // Early return if child can't scroll in same direction as parent
    if (!canScrollInDirection(-1f, orientation) && !canScrollInDirection(1f, orientation)) {
      return super.onInterceptTouchEvent(ev)
    }
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        startX = ev.x
        startY = ev.y
        // Claims the gesture before any movement is known, so the pager cannot take it before the
        // first move is judged.
        parent.requestDisallowInterceptTouchEvent(true)
      }
      MotionEvent.ACTION_MOVE -> {
        val dx = ev.x - startX
        val dy = ev.y - startY
        val isVpHorizontal = orientation == RecyclerView.HORIZONTAL
        // Movement along the pager's axis counts half
        val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
        val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
        // Example with a horizontal pager and touchSlop 16, dx 30, dy 20: scaledDx is 15 and
        // scaledDy is 20, so the slop is passed. Since scaledDy > scaledDx, the drag counts as
        // perpendicular and parents may intercept.
        if (scaledDx > touchSlop || scaledDy > touchSlop) {
          if (isVpHorizontal == (scaledDy > scaledDx)) {
            // Gesture is perpendicular, allow all parents to intercept
            parent.requestDisallowInterceptTouchEvent(false)
          } else {
            // Gesture is parallel, query child if movement in that direction is possible
            if (canScrollInDirection(if (isVpHorizontal) dx else dy, orientation)) {
              // Child can scroll, disallow all parents to intercept
              parent.requestDisallowInterceptTouchEvent(true)
            } else {
              // Child cannot scroll, allow all parents to intercept
              parent.requestDisallowInterceptTouchEvent(false)
            }
          }
        }
      }
    }
    // The view never intercepts on its own beyond the base class; it only steers its ancestors.
    return super.onInterceptTouchEvent(ev)
  }
}
