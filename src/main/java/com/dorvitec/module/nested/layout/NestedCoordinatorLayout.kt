/*
 * Forwards nested scrolls to CoordinatorLayout's behaviours first, then gives the vertical touch
 * scroll they leave to refresher. A touch release lets refresher decide whether to refresh or
 * spring back.
 */
package com.dorvitec.module.nested.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * A coordinator layout whose scrolls, once its behaviours are done, pull its pull-to-refresh
 * (refresher) at the top.
 */
open class NestedCoordinatorLayout : CoordinatorLayout {
    val refresher: NestedLayoutRefresher by lazy { NestedLayoutRefresher(this) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Any vertical scroll is accepted, even if no behaviour asks for it, so the refresher also
     * sees scrolls from plain content.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        super.onStartNestedScroll(child, target, axes, type) || (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        // Only what the behaviours left is passed on, and the refresher's share is added to
        // consumed. With dyUnconsumed -40 and nothing consumed, onPull(-40) pulls 20 and returns
        // -40. Non-touch scrolls never pull.
        if (type == ViewCompat.TYPE_TOUCH) consumed[1] += refresher.onPull(dyUnconsumed - consumed[1])
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        // Runs after the behaviours stop: a pull short of indicatorDeltaHoldY springs back, and a
        // longer one starts the refresh.
        if (type == ViewCompat.TYPE_TOUCH) refresher.release()
    }
}
