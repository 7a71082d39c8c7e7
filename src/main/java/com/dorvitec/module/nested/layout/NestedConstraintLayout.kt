package com.dorvitec.module.nested.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.dorvitec.module.android.view.BaseNestedScrollingParentLayout

/**
 * A constraint layout that takes its children's vertical nested scrolls and hands what they leave
 * at the top to its pull-to-refresh (refresher).
 */
open class NestedConstraintLayout : BaseNestedScrollingParentLayout {
    val refresher: NestedLayoutRefresher by lazy { NestedLayoutRefresher(this) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int) =
        super.onStartNestedScroll(child, target, axes, type) && (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // An upward scroll first closes an open pull.
        if (dy > 0 && type == ViewCompat.TYPE_TOUCH) consumed[1] += refresher.onPull(dy)
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        if (type == ViewCompat.TYPE_TOUCH) consumed[1] += refresher.onPull(dyUnconsumed)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        if (type == ViewCompat.TYPE_TOUCH) refresher.release()
    }
}
