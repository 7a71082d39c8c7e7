/*
 * Frame wrapper that decides, gesture by gesture, whether the parent may intercept touches meant
 * for a scrollable child. The child comes from the resolver when one is set, otherwise from the
 * first child. The orientation comes from the attribute, otherwise from the nearest ViewPager2
 * ancestor. Only the parent's disallow-intercept flag is changed; every path still returns the
 * default interception result.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.viewpager2.widget.ViewPager2

import com.dorvitec.module.android.R
import com.dorvitec.module.android.widget.BaseFrameLayout

open class NestedScrollableCompat : BaseFrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs after the property initializers, so attribute values replace the 0.5 default
        // instead of being overwritten by it.
        applyAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private var downX = 0f
    private var downY = 0f
    /**
     * Read once per instance at construction; it is the pixel distance a move must exceed before a
     * decision is made.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Weights the axis that matches the parent's orientation before comparison. A value of 0 turns
     * off all handling below.
     */
    var thresholdRatio: Float = 0.5f

    /**
     * 父容器方向：
     *  - 水平：ViewPager2 HORIZONTAL
     *  - 垂直：ViewPager2 VERTICAL 或普通 RecyclerView VERTICAL
     */
    var parentViewOrientation: Int? = null

    /**
     * 获取真正需要判断滚动的子 View
     * 默认是 getChildAt(0)，可通过 setOnGetHandleChildListener 提供自定义逻辑
     */
    private var childResolver: ((MotionEvent) -> View?)? = null

    /**
     * Walks up the view parents until it finds a ViewPager2. It returns null when the chain ends
     * without one.
     */
    private fun getParentViewPager(): ViewPager2? {
        var parent = parent as? View
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent as? View
        }
        return parent as? ViewPager2
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollableCompat)
        thresholdRatio = typedArray.getFloat(
            R.styleable.NestedScrollableCompat_thresholdRatio,
            thresholdRatio
        )
        // -1 marks the attribute as absent, which leaves parentViewOrientation null so the
        // ancestor pager's orientation is used.
        val orientation = typedArray.getInt(R.styleable.NestedScrollableCompat_parentViewOrientation, -1)
        if (orientation != -1) {
            parentViewOrientation = orientation
        }
        typedArray.recycle()
    }

    /**
     * 提供外部自定义获取子 View 的能力
     */
    fun setOnGetHandleChildListener(listener: ((MotionEvent) -> View?)?) {
        this.childResolver = listener
    }

    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (thresholdRatio == 0f) {
            return super.onInterceptTouchEvent(ev)
        }

        // A resolver returning null gives no child, which counts as not scrollable below.
        val child = childResolver.let { resolver ->
            if (resolver != null) resolver.invoke(ev) else (if (childCount > 0) getChildAt(0) else null)
        }

        // 1. 子容器无法滚动
        val innerCanScroll = (
                child?.canScrollHorizontally(-1) == true ||
                        child?.canScrollHorizontally(1) == true ||
                        child?.canScrollVertically(-1) == true ||
                        child?.canScrollVertically(1) == true
                )
        // Both axes are checked whatever the parent's orientation is. A child that cannot scroll
        // at all leaves the parent's flag untouched.
        if (!innerCanScroll) {
            return super.onInterceptTouchEvent(ev)
        }

        // 2. 判断父容器方向
        val orientation = this.parentViewOrientation ?: getParentViewPager()?.orientation
        if (orientation == null) {
            // 无 pager 且未指定 → 默认交给系统
            return super.onInterceptTouchEvent(ev)
        }

        // 3. 滑动判断
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Blocks the parent right away so it cannot take the gesture before the first move
                // is judged. The stored point is the origin for dx and dy.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // Only ORIENTATION_HORIZONTAL counts as horizontal; any other orientation value is
                // handled as vertical paging.
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                val major = if (isHorizontal) kotlin.math.abs(dx) * thresholdRatio else kotlin.math.abs(dx)
                val minor = if (isHorizontal) kotlin.math.abs(dy) else kotlin.math.abs(dy) * thresholdRatio
                // Horizontal example with ratio 0.5, dx 30 and dy 20: major is 15 and minor is 20,
                // so minor wins and the child keeps the drag. The parent gets it only once |dx| is
                // at least twice |dy|.
                if (major > touchSlop || minor > touchSlop) {
                    if (isHorizontal) {
                        // 水平分页
                        if (minor > major) {
                            parent.requestDisallowInterceptTouchEvent(true) // 竖向 → 子处理
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false) // 横向 → 父处理
                        }
                    } else {
                        // 垂直分页
                        if (major > minor) {
                            parent.requestDisallowInterceptTouchEvent(true) // 横向 → 子处理
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false) // 竖向 → 父处理
                        }
                    }
                }
            }
        }

        // Flags set earlier in the gesture stay in effect until a later move changes them.
        return super.onInterceptTouchEvent(ev)
    }

}
