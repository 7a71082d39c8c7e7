/*
 * A frame layout that, after its normal measure, can replace one dimension with one derived from
 * the other through aspectRatio (width / height). aspectRatioStyle picks the mode: -1 keeps the
 * offered width and derives the height, 1 keeps the offered height and derives the width, and any
 * other value keeps the base measurement. Both values come from XML, the ratio as "w:h" or as a
 * dotted decimal.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import app.config.DebugFlags
import com.dorvitec.module.android.R
import com.dorvitec.module.android.widget.BaseFrameLayout

/*
* Description 宽或高只有一个是真实的、一个是根据实体确定计算，结果以布局设定为准。
*/
open class SmartWidthOrHeightLayout : BaseFrameLayout {
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    // Property initializers have already run here, and the setters skip requestLayout because the
    // view is not yet attached.
    if (attrs != null) {
      val array = context.obtainStyledAttributes(attrs, R.styleable.SmartWidthOrHeightLayout)
      val aspectRatio = array.getString(R.styleable.SmartWidthOrHeightLayout_aspectRatio)
      aspectRatio?.takeIf {
        it.contains(":")
      }?.also {
        val ratio = it.split(":")
        if (ratio.size == 2) {
          try {
            val ratioNumerator = ratio[0].toFloat()
            val ratioDenominator = ratio[1].toFloat()
            this.aspectRatio = ratioNumerator / ratioDenominator
          } catch (e: Throwable) {
            if (DebugFlags.enabled || DebugFlags.verbose) {
              e.printStackTrace()
            }
          }
        }
      }
      aspectRatio?.takeIf {
        it.contains(".") && !it.contains(":")
      }?.also {
        this.aspectRatio = it.toFloat()
      }
      // ratioStyle is read as a string and parsed to an integer.
      array.getString(R.styleable.SmartWidthOrHeightLayout_ratioStyle)?.also {
        aspectRatioStyle = it.toInt()
      }
      array.recycle()
    }
  }

  var aspectRatioStyle = 0
    set(value) {
      field = value
      // Before attachment, nothing is requested; the next measure pass reads the new value.
      if (isAttachedToWindow) {
        requestLayout()
      }
    }
  var aspectRatio = 1f // 默认正方形
    set(value) {
      field = value
      if (isAttachedToWindow) {
        requestLayout()
      }
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    when (aspectRatioStyle) {
      -1 -> {// 流动的高度
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Example: width 300 and ratio 1.5 give height 200, truncated by toInt.
        setMeasuredDimension(widthSize, (widthSize / aspectRatio).toInt())
      }
      1 -> {// 流动的宽度
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Example: height 200 and ratio 1.5 give width 300.
        setMeasuredDimension((heightSize * aspectRatio).toInt(), heightSize)
      }
      else -> {
      }
    }
  }
}
