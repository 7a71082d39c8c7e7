/*
 * Vertical index strip that consumes every touch and maps it to the row under the finger. It fires
 * a listener whenever that row changes. Each constructor installs a vertical LinearLayoutManager
 * and turns off overscroll.
 */
package com.dorvitec.module.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvitec.module.android.widget.BaseRecyclerView

class IndexRecyclerView : BaseRecyclerView {

    /**
     * Receives the holder of each newly touched row; when it is null, touches are still consumed
     * but nothing is reported.
     */
    var onIndexListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    /**
     * Last reported row. Clearing it on ACTION_DOWN lets a fresh press report the same row again.
     */
    private var selectedHolder: RecyclerView.ViewHolder? = null

    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
    }
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> selectedHolder = null
            MotionEvent.ACTION_UP -> Unit
        }
        run {
            // A null event skips the lookup but still reaches the return true below.
            event ?: return@run
            // 将触点限制在内边距之内
            var x = event.x
            val start = paddingStart.toFloat()
            if (x <= start) {
                x = start + 1
            }
            val end = width.toFloat() - paddingEnd
            if (x >= end) {
                x = end - 1
            }
            var y = event.y
            // Clamping keeps drags beyond the edges landing on the first or last row. For example,
            // with paddingTop 8, y=3 becomes 9, and with height 100 and paddingBottom 8, y=120
            // becomes 91.
            val top = paddingTop.toFloat()
            if (y <= top) {
                y = top + 1
            }
            val bottom = height.toFloat() - paddingBottom
            if (y >= bottom) {
                y = bottom - 1
            }
            findChildViewUnder(x, y)?.apply {
                // takeIf drops repeats while dragging within one row, so the listener fires once
                // per row change.
                findContainingViewHolder(this)?.takeIf { it != selectedHolder }?.apply {
                    selectedHolder = this
                    onIndexListener?.invoke(this)
                }
            }
        }
        // super.onTouchEvent is never called, so RecyclerView's own drag scrolling does not run,
        // and returning true keeps the whole gesture here.
        return true
    }

}
