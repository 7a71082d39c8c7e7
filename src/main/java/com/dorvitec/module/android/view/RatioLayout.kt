/*
 * Lays out every child in the same box, sized to fit inside this view at childRatio (width /
 * height) and centered along the spare axis. The ratio comes from an XML string, either as "w:h"
 * or as a decimal with a dot; any other form leaves it at 1. onMeasure gives each child the box
 * size exactly, and onLayout places every child in that box through layoutChildren. Their rounding
 * matches, so measured and laid-out sizes agree. setChildRatio changes the ratio and, once the
 * view has a size, repositions the children at once.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.config.DebugFlags
import com.dorvitec.module.android.widget.applyViewGroupBackground
import com.dorvitec.module.android.R

/**
 * 设置子view大小固定宽高比的viewgroup。
 */
open class RatioLayout : ViewGroup {
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    applyViewGroupBackground(attrs)
    // 可以在mxml中设置某个固定的宽高比。
    childRatio = 1f
    attrs?.let {
      val array = context.obtainStyledAttributes(it, R.styleable.RatioLayout)
      val aspectRatio = array.getString(R.styleable.RatioLayout_childRatio)
      aspectRatio?.takeIf {
        it.contains(":")
      }?.also {
        val ratio = it.split(":")
        if (ratio.size == 2) {
          try {
            val ratioNumerator = ratio[0].toFloat()
            val ratioDenominator = ratio[1].toFloat()
            updateRatio(false, ratioNumerator / ratioDenominator)
          } catch (e: Throwable) {
            if (DebugFlags.enabled || DebugFlags.verbose) {
              e.printStackTrace()
            }
          }
        }
      }
      // A plain integer such as "2" contains neither separator and is ignored.
      aspectRatio?.takeIf {
        it.contains(".") && !it.contains(":")
      }?.also {
        updateRatio(false, it.toFloat())
      }
      array.recycle()
    }
  }

  private var childRatio = 0f // 子view的宽高比，宽/高

  /**
   * 调整子元素布局
   */
  fun layoutChildren(selfWidth: Int, childRatio: Float, selfHeight: Int) {
    val realViewRatio = selfWidth.toFloat() / selfHeight // 当前数值下的viewgroup的宽高比
    // If the view is at least as wide as the ratio needs, the box takes the full height and is
    // centered horizontally. Example: 300×100 with ratio 1 gives space 100, left 100, right 200.
    // Otherwise it takes the full width and is centered vertically: 100×300 gives top 100, bottom
    // 200.
    if (childRatio <= realViewRatio) { // 子元素居中
      // 固定高度下，缩放子元素
      val space = (selfWidth - selfHeight * childRatio) / 2
      val l = space.toInt()
      val r = (selfWidth - space).toInt()
      for (i in 0 until childCount) {
        getChildAt(i)?.layout(l, 0, r, selfHeight) ?: throw IndexOutOfBoundsException()
      }
    } else {
      // 固定宽度下，缩放子元素
      val space = (selfHeight - selfWidth / childRatio) / 2
      val t = space.toInt()
      val b = (selfHeight - space).toInt()
      for (i in 0 until childCount) {
        getChildAt(i)?.layout(0, t, selfWidth, b) ?: throw IndexOutOfBoundsException()
      }
    }
  }

  fun updateRatio(withLayout: Boolean, childRatio: Float) {
    // An unchanged ratio returns early, without any layout.
    if (this.childRatio == childRatio) return
    this.childRatio = childRatio
    if (withLayout) {
      // Before the first layout there is no size, and onLayout applies the new ratio later.
      if (width > 0 && height > 0) {
        layoutChildren(width, this.childRatio, height)
      }
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // 布局子元素，正常逻辑
    // Children are laid out on every layout pass; updateRatio also lays them out directly
    // when the view already has a size.
    layoutChildren(r - l, childRatio, b - t)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val selfWidth = measuredWidth
    val selfHeight = measuredHeight
    val realViewRatio = selfWidth.toFloat() / selfHeight
    val boxWidth: Int
    val boxHeight: Int
    if (childRatio <= realViewRatio) {
      val space = (selfWidth - selfHeight * childRatio) / 2
      // The width is the difference of the same two truncated edges used in layoutChildren, so it
      // equals r − l there even when space is fractional.
      boxWidth = (selfWidth - space).toInt() - space.toInt()
      boxHeight = selfHeight
    } else {
      val space = (selfHeight - selfWidth / childRatio) / 2
      boxWidth = selfWidth
      boxHeight = (selfHeight - space).toInt() - space.toInt()
    }
    val childWidthSpec = View.MeasureSpec.makeMeasureSpec(boxWidth, View.MeasureSpec.EXACTLY)
    val childHeightSpec = View.MeasureSpec.makeMeasureSpec(boxHeight, View.MeasureSpec.EXACTLY)
    for (i in 0 until childCount) {
      getChildAt(i)?.measure(childWidthSpec, childHeightSpec)
    }
  }

  fun setChildRatio(childRatio: Float) {
    updateRatio(true, childRatio)
  }
}
