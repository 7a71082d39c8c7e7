/*
 * Measures to the width offered by the parent and a height that keeps the drawable's intrinsic
 * aspect ratio. Without a drawable, it falls back to the base class measure.
 */
package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import com.dorvitec.module.android.widget.BaseShapeableImageView
import kotlin.math.ceil

open class ResizableImageView(context: Context, set: AttributeSet?) : BaseShapeableImageView(context, set) {
  constructor(context: Context) : this(context, null)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val deviceIcon = drawable
    if (deviceIcon != null) {
      val width = MeasureSpec.getSize(widthMeasureSpec)
      // The width mode is ignored. Example: width 300 and a 200×100 drawable give ceil(150) = 150.
      setMeasuredDimension(width, ceil((width.toFloat() * deviceIcon.intrinsicHeight) / deviceIcon.intrinsicWidth).toInt())
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
