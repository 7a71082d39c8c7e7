package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.device4.UiActionHandler
import app.view.effects.DorvitecListViewFactory
import com.dorvitec.module.android.widget.BaseRecyclerView
import com.dorvitec.module.base.R
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * A list with its own loading indicator: the recycler fills the view and the progress indicator
 * sits centred above it while [refreshing]. With enablePullRefresh set, [refresh] hands a
 * refresh to [onRefreshListener].
 */
open class DorvitecListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var onRefreshListener: (() -> Unit)? = null

    val enablePullRefresh: Boolean

    val progressIndicator = DorvitecListViewFactory(this, 0).invoke() as CircularProgressIndicator

    val recyclerView = DorvitecListViewFactory(this, 1).invoke() as BaseRecyclerView

    /** Whether the progress indicator shows. */
    var refreshing = false
        set(value) {
            field = value
            progressIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DorvitecListView)
        enablePullRefresh = a.getBoolean(R.styleable.DorvitecListView_enablePullRefresh, false)
        a.recycle()
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progressIndicator.visibility = View.GONE
    }

    /** Starts a refresh when pull-to-refresh is on. */
    fun refresh() {
        if (enablePullRefresh) UiActionHandler(this, 23).invoke(null)
    }
}
