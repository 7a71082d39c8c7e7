/*
 * Draws a rounded progress bar with a centered label whose glyphs change color where the bar
 * covers them. Each property setter stores its value and redraws through invalidateIfReady.
 * loadAttributes fills the same properties from XML and holds off redraws until it finishes.
 * onDraw paints the optional background, then the bar, then the text and a second bar pass inside
 * a saved layer, where SRC_IN tints only the text pixels under the bar. computeProgressRect reuses
 * one RectF, so each result must be used before the next call.
 */
package com.dorvitec.module.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import views.ViewUtils
import com.dorvitec.module.android.R
import com.dorvitec.module.android.widget.BaseView

/*
* Description 文字与进度对叠加效果
 */
open class ProgressTextView : BaseView {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    loadAttributes(attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs,
    defStyleAttr
  ) {
    loadAttributes(attrs)
  }

  private val centeredTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
    textAlign = Paint.Align.CENTER
  }
  private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.GREEN
    style = Paint.Style.FILL_AND_STROKE
  }
  /**
   * Cleared by loadAttributes while it sets properties one by one, so the setters skip a redraw
   * per attribute.
   */
  var attrsLoaded = true

  /**
   * 进度文字正常状态下颜色
   */
  var normalTextColor = Color.BLACK
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 文字在进度条上面颜色,
   */
  var progressTextColor = Color.WHITE
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 背景色
   */
  var bgColor = Color.TRANSPARENT
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 进度条颜色
   */
  var progressColor = Color.GREEN
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 进度文字正常状态下字体大小
   */
  var normalTextSize = ViewUtils.dpToPx(14f)
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 文字
   */
  var progressText: String? = null
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * progress进度范围为0-1
   */
  var progress = 0.5f
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 进度条与整个view的间隔
   */
  var progressPadding: Float = 0.0f
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 圆角半径
   */
  var progressRadius: Float = 12f
    set(value) {
      field = value
      invalidateIfReady()
    }

  /**
   * 动画
   */
  private val anim by lazy {
    ValueAnimator().apply {
      addUpdateListener {
        this@ProgressTextView.progress = it.animatedValue as Float
        invalidate()
      }
    }
  }

  /**
   * Every read sets the shared centeredTextPaint to normalTextColor and normalTextSize, so drawing
   * and onMeasure always use the current values.
   */
  private val textPaint: Paint
    get() {
      centeredTextPaint.run {
        color = normalTextColor
        textSize = normalTextSize
      }
      return centeredTextPaint
    }

  fun loadAttributes(attrs: AttributeSet?) {
    if (attrs == null) {
      return
    }
    attrsLoaded = false
    val array = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView)
    normalTextColor =
      array.getColor(R.styleable.ProgressTextView_normalTextColor, normalTextColor)
    progressTextColor =
      array.getColor(R.styleable.ProgressTextView_progressTextColor, progressTextColor)
    // Unlike the other attributes, a missing bgColor resets to transparent instead of keeping the
    // current value.
    bgColor = array.getColor(R.styleable.ProgressTextView_bgColor, Color.TRANSPARENT)
    progressColor =
      array.getColor(R.styleable.ProgressTextView_progressColor, progressColor)
    normalTextSize =
      array.getDimension(R.styleable.ProgressTextView_normalTextSize, normalTextSize)
    progressText =
      array.getString(R.styleable.ProgressTextView_progressText)
    progress = array.getFloat(R.styleable.ProgressTextView_progress, progress)
    progressPadding = array.getDimension(R.styleable.ProgressTextView_progressPadding, progressPadding)
    progressRadius = array.getDimension(R.styleable.ProgressTextView_progressRadius, progressRadius)
    array.recycle()
    attrsLoaded = true
  }

  fun invalidateIfReady() {
    if (attrsLoaded) {
      invalidate()
    }
  }

  /**
   * With clipToProgress false, the bar is drawn normally in progressColor. With true, it is drawn
   * in progressTextColor under SRC_IN, which keeps only pixels where the layer already holds text,
   * so the part of the label under the bar is recolored.
   */
  fun drawProgress(canvas: Canvas, clipToProgress: Boolean) {
    progressPaint.apply {
      if (clipToProgress) {
        color = progressTextColor
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
      } else {
        color = progressColor
        xfermode = null
      }
    }
    canvas.drawRoundRect(
      computeProgressRect(progressPadding, progress),
      progressRadius, progressRadius,
      progressPaint
    )
  }

  val progressRect = RectF()
  /**
   * Example: width 200, no view padding, pad 10 and progress 0.5 give left 10 and right 10 + 0.5 ×
   * 180 = 100. pad 0 with progress 1 gives the full padded area used for the background and for
   * centering the text.
   */
  fun computeProgressRect(pad: Float, progress: Float): RectF {
    progressRect.set(
      paddingStart.toFloat() + pad,
      paddingTop.toFloat() + pad,
      paddingStart.toFloat() + pad +
          progress * (width - paddingStart - paddingEnd - 2 * pad),
      (height - paddingBottom).toFloat() - pad
    )
    return progressRect
  }

  val fontMetrics = Paint.FontMetrics()
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val paint = progressPaint
    // Clears the SRC_IN mode left on the shared paint by the previous frame's second bar pass, so
    // the background and bar draw normally.
    paint.xfermode = null
    if (bgColor != Color.TRANSPARENT) {
      progressPaint.apply {
        color = bgColor
      }
      canvas.drawRoundRect(
        computeProgressRect(0f, 1f),
        progressRadius, progressRadius,
        paint
      )
    }
    drawProgress(canvas, false)
    // Text and the tinted bar go into an offscreen layer so SRC_IN blends only against the label,
    // not against the background and bar already drawn. restore composites the layer back.
    canvas.saveLayer(null, null)
    progressText?.takeIf(String::isNotBlank)?.also { text ->
      val paint = textPaint
      // Used before drawProgress runs, because that call overwrites the same shared rect.
      val rect = computeProgressRect(0f, 1f)
      paint.getFontMetrics(fontMetrics)
      val x = rect.centerX()
      // Shifts the baseline so the glyphs' vertical middle sits on the rect's center; ascent is
      // negative and descent positive.
      val y = rect.centerY() - (fontMetrics.descent + fontMetrics.ascent) / 2
      canvas.drawText(text, x, y, paint)
    }
    drawProgress(canvas, true)
    canvas.restore()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val wsm = MeasureSpec.getMode(widthMeasureSpec)
    val hsm = MeasureSpec.getMode(heightMeasureSpec)
    val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
    val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    // Only AT_MOST dimensions are recomputed from the label. When just one dimension is AT_MOST,
    // the other takes the spec size. Otherwise the size from super.onMeasure stands.
    if (wsm == MeasureSpec.AT_MOST || hsm == MeasureSpec.AT_MOST) {
      val text = progressText ?: ""
      var width = measuredWidth
      var height = measuredHeight
      if (wsm == MeasureSpec.AT_MOST) {
        // Example: a label 80 px wide with 8 px start and end padding and progressPadding 4 gives
        // 80 + 16 + 8 = 104. A null label measures as empty.
        width = (textPaint.measureText(text) + paddingStart + paddingEnd + progressPadding * 2).toInt()
      }
      if (hsm == MeasureSpec.AT_MOST) {
        val paint = textPaint
        paint.getFontMetrics(fontMetrics)
        height = (paddingTop + paddingBottom + fontMetrics.descent - fontMetrics.ascent + progressPadding * 2).toInt()
      }
      setMeasuredDimension(width, height)
    }
  }
}
