package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.device4.UiActionHandler
import app.view.effects.RefreshLayoutFactory
import com.google.android.material.appbar.AppBarLayout

/**
 * A coordinator layout that refreshes on a downward pull: each app bar added to it reports whether
 * it is fully expanded, and a downward scroll gesture while it is runs [onRefreshListener].
 */
open class DorvitecRefreshCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs), GestureDetector.OnGestureListener {

    var onRefreshListener: (() -> Unit)? = null

    /** Whether the attached app bar is fully expanded (offset 0), so the content is at its top. */
    var atTop = true

    /** Set once a gesture has asked for a refresh, so one pull refreshes once. */
    private var pulled = false

    private val gestureDetector by lazy { RefreshLayoutFactory(this, 0).invoke() as GestureDetector }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        UiActionHandler(this, 24).invoke(child)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!pulled && atTop && e1 != null && e2.y - e1.y > height / 4f) {
            pulled = true
            onRefreshListener?.invoke()
            return true
        }
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        pulled = false
        return true
    }
    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent) = false
    override fun onLongPress(e: MotionEvent) {}
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = false

    companion object {
        fun attachAppBar(view: DorvitecRefreshCoordinatorLayout, appBar: AppBarLayout) {
            appBar.addOnOffsetChangedListener { _, offset -> view.atTop = offset == 0 }
        }
    }
}
