/*
 * Draws a page indicator for a ViewPager2. It shows a background track, either one rounded bar or
 * one rounded cell per page, and a rounded foreground block that slides along the track as the
 * pager scrolls. setUpWith takes the pager's orientation and registers a scroll callback. That
 * callback copies the adapter's item count, the current position and the offset into fields, then
 * invalidates, and onDraw reads those fields. Setting itemCount recomputes the cell size and step
 * from the current width or height, so the view should be laid out before scrolling starts. When
 * the foreground runs past the far end, it is clipped and the excess is drawn from the start edge.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.dorvitec.module.android.R
import com.dorvitec.module.android.widget.BaseView
import views.ViewUtils

open class ViewPager2IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * Starts at 0, the horizontal constant, until setUpWith copies the pager's orientation.
     */
    @ViewPager2.Orientation
    protected var orientation = 0
    protected var position = 0
    protected var positionOffset = 0f
    /**
     * Pixels the foreground block moves per page; it is only recomputed by the itemCount setter.
     */
    protected var itemStep = 0f
    protected var itemCount = 0
        /**
         * Recomputes layout on every assignment, including repeated equal counts from each scroll
         * event.
         */
        private set(value) {
            field = value
            // Counts of 0 or 1 keep the previous step, which also avoids dividing by itemCount -
            // 1.
            if (this.itemCount > 1) {
                val step: Float
                when (orientation) {
                    ViewPager2.ORIENTATION_HORIZONTAL -> step = if (indicatorMargin > 0F) {
                        // Positive margin: the length left after the gaps is split evenly and
                        // overwrites indicatorSize. For example, width 100, margin 4 and 5 items
                        // give (100 - 16) / 5 = 16.8, so the step is 20.8.
                        indicatorSize = (width.toFloat() - indicatorMargin * (this.itemCount - 1)) / this.itemCount
                        indicatorSize + indicatorMargin
                    } else {
                        (width - indicatorSize) / (this.itemCount - 1) + indicatorMargin
                    }
                    // Same arithmetic as the horizontal case, measured along the height.
                    ViewPager2.ORIENTATION_VERTICAL -> step = if (indicatorMargin > 0F) {
                        indicatorSize = (height.toFloat() - indicatorMargin * (this.itemCount - 1)) / this.itemCount
                        indicatorSize + indicatorMargin
                    } else {
                        (height - indicatorSize) / (this.itemCount - 1) + indicatorMargin
                    }
                    else -> throw IllegalStateException("orientation is unknow")
                }
                itemStep = step
            }
        }

    /**
     * Reused for every background cell and then for the foreground, so onDraw allocates no
     * rectangles.
     */
    protected val rect = RectF()

    /**
     * item 总长度超过了viewpage的视图，需要设置一个偏移
     */
    protected val overflowRect = RectF()

    protected val paint = Paint().apply { isAntiAlias = true }

    /**
     * Default size; the itemCount setter replaces it whenever indicatorMargin is positive.
     */
    var indicatorSize = ViewUtils.dp(16f).toFloat()
    var indicatorColor = Color.parseColor("#003333")
    var indicatorBgColor = Color.RED
    /**
     * The sign of this value chooses between per-page cells and one continuous track, both here
     * and in onDraw.
     */
    var indicatorMargin = ViewUtils.dp(4f).toFloat()
    var indicatorRadius = ViewUtils.dp(5f).toFloat()

    /**
     * 需要外置的UI需要调用此方法来完成对应的逻辑
     * @param viewPager2 [ViewPager2]
     */
    fun setUpWith(viewPager2: ViewPager2): Unit {
        orientation = viewPager2.orientation
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Read on each scroll event so adapter changes show up; a missing adapter yields
                // 0, which suppresses drawing.
                itemCount = viewPager2.adapter?.itemCount ?: 0
                this@ViewPager2IndicatorView.position = position
                this@ViewPager2IndicatorView.positionOffset = positionOffset
                invalidate()
            }
        })
    }

    var overrideItemCount: Int? = null

    init {
        // XML attributes override the dp defaults declared above.
        context.obtainStyledAttributes(attrs, R.styleable.ViewPager2IndicatorView).apply {
            indicatorBgColor = getColor(R.styleable.ViewPager2IndicatorView_vp2IndicatorBgColor, indicatorBgColor)
            indicatorColor = getColor(R.styleable.ViewPager2IndicatorView_vp2IndicatorColor, indicatorColor)
            indicatorRadius = getDimension(R.styleable.ViewPager2IndicatorView_vp2IndicatorRadius, indicatorRadius)
            indicatorSize = getDimension(R.styleable.ViewPager2IndicatorView_vp2IndicatorSize, indicatorSize)
            indicatorMargin = getDimension(R.styleable.ViewPager2IndicatorView_vp2IndicatorMargin, indicatorMargin)
        }.recycle()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn for zero or one page.
        if (itemCount > 1) {
            val orientation = orientation
            val indicatorMargin = indicatorMargin

            paint.run {
                //绘制1~n的背景
                if (indicatorMargin <= 0F) {
                    with(rect) {
                        top = 0F
                        bottom = height.toFloat()
                        left = 0F
                        right = width.toFloat()
                    }
                    paint.color = indicatorBgColor
                    canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
                } else {
                    var top: Float
                    var bottom: Float
                    var left: Float
                    var right: Float
                    // Cells repeat every indicatorSize + indicatorMargin; an unknown orientation
                    // stops the loop with no cells drawn.
                    loop@ for (i in 0 until itemCount) {
                        when (orientation) {
                            ViewPager2.ORIENTATION_VERTICAL -> {
                                top = (indicatorSize + indicatorMargin) * i
                                bottom = top + indicatorSize
                                left = 0F
                                right = width.toFloat()
                            }
                            ViewPager2.ORIENTATION_HORIZONTAL -> {
                                top = 0F
                                bottom = height.toFloat()
                                left = (indicatorSize + indicatorMargin) * i
                                right = left + indicatorSize
                            }
                            else -> {
                                break@loop
                            }
                        }
                        rect.apply {
                            this.top = top
                            this.bottom = bottom
                            this.left = left
                            this.right = right
                        }
                        paint.color = indicatorBgColor
                        canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
                    }
                }


                //绘制前景
                color = indicatorColor
                when (orientation) {
                    ViewPager2.ORIENTATION_HORIZONTAL -> {

                        with(rect) {
                            top = 0F
                            bottom = height.toFloat()
                            // Fractional position times step; for example, position 1 with offset
                            // 0.5 and step 20.8 puts the left edge at 31.2.
                            left = (positionOffset + position) * itemStep
                            right = left + indicatorSize
                        }

                        // With width 100, step 20.8 and size 16.8, position 4 at offset 0.5 spans
                        // 93.6 to 110.4. That clips 10.4, and subtracting the 4 px gap draws a 6.4
                        // px piece at the start.
                        val over = rect.right - width
                        if (over > 0) {
                            rect.right = width.toFloat()
                            overflowRect.set(0F, 0F, over - (itemStep - indicatorSize), rect.bottom)
                            canvas.drawRoundRect(overflowRect, indicatorRadius, indicatorRadius, paint)
                        }
                    }
                    ViewPager2.ORIENTATION_VERTICAL -> {
                        with(rect) {
                            top = (positionOffset + position) * itemStep
                            bottom = top + indicatorSize
                            left = 0F
                            right = width.toFloat()
                        }

                        // Vertical counterpart: the block is clipped at the bottom and the excess,
                        // less one gap, is drawn from the top.
                        val over = rect.bottom - height
                        if (over > 0) {
                            rect.bottom = height.toFloat()
                            overflowRect.set(0F, 0F, rect.right, over - (itemStep - indicatorSize))
                            canvas.drawRoundRect(overflowRect, indicatorRadius, indicatorRadius, paint)
                        }
                    }
                    else -> {
                        // An unknown orientation draws no foreground.
                        return
                    }
                }

                // The clipped main block is drawn after any overflow piece, using the same
                // foreground colour.
                canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
            }

        }

    }

}
