/*
 * Both passes walk the visible children in order with the same wrapping rule. onMeasure records
 * the widest row end and the height of all rows; onLayout places each child at its slot plus its
 * margins. The two loops must stay in step, or children land outside the measured size.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right and starts a new row when the next child would pass the
 * right edge (tags, search history). Child margins count, gone children take no room.
 */
open class FlowLayout : ViewGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With an UNSPECIFIED width no child ever wraps, so all of them share one row.
        val maxRight = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Each child is measured against the full spec with no used space, so a child wider
            // than the row keeps its width and takes a row of its own.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The x > paddingLeft test stops the first child of a row from wrapping, so no row is
            // ever left empty. With maxRight 300, x 250 and w 80, the child moves to a new row;
            // with x at paddingLeft and w 400, it stays.
            if (x + w > maxRight && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            x += w
            // widest is the right edge of the furthest child, right margin included.
            widest = max(widest, x)
            rowHeight = max(rowHeight, h)
        }
        // resolveSize keeps the content size under an AT_MOST limit and takes an EXACTLY size as
        // given.
        val width = resolveSize(widest + paddingRight, widthMeasureSpec)
        val height = resolveSize(y + rowHeight + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Rows here break at the laid-out width r - l, not at the measure spec's width.
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x + w > maxRight && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // The slot width w includes both margins, and the child sits inside the slot, offset
            // by its left and top margins.
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            rowHeight = max(rowHeight, h)
        }
    }

    /**
     * Only MarginLayoutParams pass, because both passes cast every child's params to that type.
     */
    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    /**
     * When p is already a MarginLayoutParams its margins are copied; otherwise only its width and
     * height carry over.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)
}
