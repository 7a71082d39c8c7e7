/*
 * Wraps one BaseRecyclerView with a vertical LinearLayoutManager. It is sized from the rcvWidth
 * and rcvHeight attributes and added during construction. The adapter property only forwards to
 * that list, so the list itself holds the state.
 */
package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvitec.module.android.widget.BaseRecyclerView
import com.dorvitec.module.base.R

/**
 * The list pages' container: a vertical list (recyclerView) of rcvWidth x rcvHeight (default
 * filling the view) that shows the overscroll effect at its ends; adapter is the list's adapter.
 */
open class DorvitecSpringView : FrameLayout {
    /**
     * The list is built during property initialisation, before any constructor body, so it already
     * exists when init adds it.
     */
    val recyclerView: BaseRecyclerView = BaseRecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        // OVER_SCROLL_ALWAYS shows the edge effect even when the content fits without scrolling.
        overScrollMode = OVER_SCROLL_ALWAYS
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
        }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DorvitecSpringView)
        // getLayoutDimension accepts match_parent, wrap_content or a dimension; if the attribute
        // is absent the list fills the view.
        val width = array.getLayoutDimension(R.styleable.DorvitecSpringView_rcvWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        val height = array.getLayoutDimension(R.styleable.DorvitecSpringView_rcvHeight, ViewGroup.LayoutParams.MATCH_PARENT)
        array.recycle()
        addView(recyclerView, LayoutParams(width, height))
    }
}
