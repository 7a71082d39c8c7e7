package com.dorvitec.module.nested.layout

import android.view.View
import android.view.ViewGroup

/**
 * Pull-to-refresh of a nested layout: a downward scroll that its content leaves unconsumed at the
 * top pulls the content and shows the indicator; released past indicatorDeltaHoldY it runs
 * onRefreshAction and holds there until refreshCompleted, otherwise it springs back.
 */
class NestedLayoutRefresher(val layout: ViewGroup) {
    var onRefreshAction: (() -> Any?)? = null
        @JvmName("assignOnRefreshAction") set
    var indicatorDeltaHoldY = layout.resources.displayMetrics.density * 64f
    var refreshing = false
        private set

    private var content: View? = null
    private var indicator: View? = null
    private var pulled = 0f

    fun setOnRefreshAction(action: () -> Any?) {
        onRefreshAction = action
    }

    /**
     * content moves with the pull; indicator shows while pulling and refreshing. early starts
     * the refresh as soon as the pull reaches the hold distance, without waiting for release.
     */
    private var early = false

    fun initEarlyAsSmooth(content: View, indicator: View, early: Boolean) {
        this.content = content
        this.indicator = indicator
        this.early = early
        if (indicator !== content) indicator.visibility = View.INVISIBLE
    }

    /** Takes the part of a scroll the content did not consume; returns how much it used. */
    fun onPull(dyUnconsumed: Int): Int {
        if (refreshing || content == null) return 0
        if (dyUnconsumed < 0 || pulled > 0f) {
            val before = pulled
            pulled = (pulled - dyUnconsumed / 2f).coerceIn(0f, indicatorDeltaHoldY * 2)
            apply(pulled)
            if (early && pulled >= indicatorDeltaHoldY) release()
            return ((before - pulled) * 2).toInt()
        }
        return 0
    }

    fun release() {
        if (refreshing) return
        if (pulled >= indicatorDeltaHoldY && content != null) {
            refreshing = true
            apply(indicatorDeltaHoldY)
            onRefreshAction?.invoke()
        } else {
            refreshCompleted()
        }
    }

    fun refreshCompleted() {
        refreshing = false
        pulled = 0f
        apply(0f)
    }

    private fun apply(offset: Float) {
        val content = content ?: return
        content.translationY = offset
        val indicator = indicator ?: return
        if (indicator !== content) indicator.visibility = if (offset > 0f) View.VISIBLE else View.INVISIBLE
    }
}
