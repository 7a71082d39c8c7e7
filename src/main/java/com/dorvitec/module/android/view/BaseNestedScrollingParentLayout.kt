/*
 * Constraint-layout base implementing NestedScrollingParent3 that accepts a nested scroll only
 * while it is enabled and nested scrolling is on. Every other callback is a no-op by default.
 * Subclasses may override the pre-scroll, scroll and stop hooks, but accepting a scroll stays
 * final.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.dorvitec.module.android.widget.BaseConstraintLayout

import androidx.core.view.NestedScrollingParent3

abstract class BaseNestedScrollingParentLayout : BaseConstraintLayout, NestedScrollingParent3 {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returning false here means no later nested-scroll callbacks reach this parent for that
     * gesture.
     */
    open override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int) =
        this.isEnabled && this.isNestedScrollingEnabled

    open override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) = Unit

    open override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) = Unit

    open override fun onStopNestedScroll(target: View, type: Int) = Unit

    final override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) = Unit

    /**
     * Final bridge that forwards the older six-argument callback to the seven-argument one with a
     * fresh {0, 0} consumed array. Subclasses therefore only override one overload.
     */
    final override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) = onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, intArrayOf(0, 0))

}
