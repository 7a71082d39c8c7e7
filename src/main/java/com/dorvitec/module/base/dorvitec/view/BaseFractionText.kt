/*
 * Draws a mixed-number label on a caller's canvas: an integer part, a numerator and a denominator
 * split by a slanted bar, then a unit. drawFraction places these left to right with one running x
 * offset. Each part has its own paint, and the matching size property keeps that paint's size in
 * sync. textColor pushes one colour into all five paints. getWrapContentWidth and
 * getWrapContentHeight measure the same parts with the companion helpers that drawing uses.
 */
package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.dorvitec.module.android.widget.BaseView
import com.dorvitec.module.base.R
import app.config.AppGlobals
import ui.text.FontPaint as EffectPaint
import font.FontType
import app.style.applyPaintFont
import app.style.getBaselineOffset
import views.ViewUtils

abstract class BaseFractionText : BaseView {

    /**
     * This is declared above the paints because createPaint reads it while they initialise.
     * Declared below them, every paint would start with colour 0.
     */
    var textColor: Int = AppGlobals.getApplication().getColor(R.color.colorPrimary)
        set(value) {
            field = value
            intPaint.color = value
            molecularPaint.color = value
            denominatorPaint.color = value
            unitPaint.color = value
            linePaint.color = value
        }

    val scale: Float = 1F

    val linePaint = createPaint(0f).apply { strokeWidth = 1f }

    var unitText: String? = null
    /**
     * This overrides the bold that createPaint sets, so only the unit text is drawn without fake
     * bold.
     */
    val unitPaint = createPaint(ViewUtils.sp(16f)).apply { isFakeBoldText = false }
    var unitTextSize: Float = ViewUtils.sp(16f)//字体
        set(value) {
            field = value
            unitPaint.textSize = value
        }
    var denominatorText: String? = null
    val denominatorPaint = createPaint(ViewUtils.sp(16f))
    var denominatorTextSize: Float = ViewUtils.sp(16f)//字体
        set(value) {
            field = value
            denominatorPaint.textSize = value
        }
    var molecularText: String? = null
    val molecularPaint = createPaint(ViewUtils.sp(16f))
    var molecularTextSize: Float = ViewUtils.sp(16f)//字体
        set(value) {
            field = value
            molecularPaint.textSize = value
        }
    var intText: String? = null
    val intPaint = createPaint(ViewUtils.sp(35f))
    var intTextSize: Float = ViewUtils.sp(35f)//字体
        set(value) {
            field = value
            intPaint.textSize = value
        }

    /**
     * Every part starts as an anti-aliased, filled and stroked, fake-bold paint in the default
     * font with the current textColor; callers adjust it afterwards.
     */
    fun createPaint(text: Float): EffectPaint {

        val mPaint = EffectPaint()
        mPaint.applyPaintFont(FontType.DEFAULT)
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL_AND_STROKE//实体
        mPaint.textSize = text
        mPaint.color = textColor
        mPaint.isFakeBoldText = true//加粗
        return mPaint

    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * scale is a fixed 1 here, so this getter and the other scaled getters return the stored pixel
     * value unchanged.
     */
    var intOffMolecular = ViewUtils.dpToPx(8f)
        get() = field * scale
    var molecularOffXDenominator = ViewUtils.dpToPx(3f)
        get() = field * scale
    /**
     * This is negative, so the stacked numerator and denominator block is 12dp shorter than the
     * two text heights added, which pulls them closer together.
     */
    var molecularOffYDenominator = ViewUtils.dpToPx(-(12f))
        get() = field * scale

    var denominatorOffUnit = ViewUtils.dpToPx(4f)
        get() = field * scale

    fun drawFraction(canvas: Canvas?, startX: Float, height: Float) {
        canvas ?: return
        val startTop = 0f
        var offsetX = startX
        //绘制 整数部分
        intText?.let {
            val paint = intPaint
            val textWide = textWidth(it, paint)
            val baselineY =
                startTop + (height - startTop) / 2 + paint.getBaselineOffset()
            canvas.drawText(it, offsetX, baselineY, paint)
            offsetX += textWide
        }
        // The gap is added even when intText is null, so the fraction never starts exactly at
        // startX.
        offsetX += intOffMolecular
        //绘制 分子部分
        molecularText?.let {
            val paint = molecularPaint
            val textWide = textWidth(it, paint)
            // The fraction block is centred in the height: with height 100 and a block of 60, its
            // top is 20. The numerator baseline sits half its text height below that, plus the
            // baseline offset.
            val baselineY =
                startTop + (height - startTop - molecularAndDenominatorHeight) / 2 + textHeight(
                    it,
                    paint
                ) / 2 + paint.getBaselineOffset()
            canvas.drawText(it, offsetX, baselineY, paint)
            offsetX += textWide
        }
        //绘制画线
        if (!molecularText.isNullOrBlank() && !denominatorText.isNullOrBlank()) {
            val lineTopY =
                startTop + (height - startTop - molecularAndDenominatorHeight) / 2
            val lineBottomY = lineTopY + molecularAndDenominatorHeight


            // The bar is a closed parallelogram centred in the numerator-to-denominator gap. Its
            // top edge starts lineOffX right of centre and its bottom edge ends lineOffX left,
            // each lineWidth wide and inset lineOffY, so it leans like a slash.
            val offsetXTmp = offsetX + molecularOffXDenominator / 2
            path.reset()
            path.moveTo(offsetXTmp + lineOffX, lineTopY + lineOffY)
            path.lineTo(offsetXTmp + lineOffX + lineWidth, lineTopY + lineOffY)
            path.lineTo(offsetXTmp - lineOffX, lineBottomY - lineOffY)
            path.lineTo(offsetXTmp - lineOffX - lineWidth, lineBottomY - lineOffY)
            path.close()

            canvas.drawPath(path, linePaint)
        }
        offsetX += molecularOffXDenominator
        //绘制 分母部分
        denominatorText?.let {
            val paint = denominatorPaint
            val textWide = textWidth(it, paint)
            // This mirrors the numerator: with height 100 and a 60 block, the denominator's text
            // centre sits half its text height above y 80, the block bottom.
            val baselineY =
                startTop + (height - startTop) - textHeight(
                    it,
                    paint
                ) / 2 - (height - startTop - molecularAndDenominatorHeight) / 2 + paint.getBaselineOffset()

            canvas.drawText(it, offsetX, baselineY, paint)
            offsetX += textWide
        }
        offsetX += denominatorOffUnit
        //绘制 单位部分
        unitText?.let {
            val paint = unitPaint
            // The unit hangs near the bottom edge. It is raised by 8dp when no full fraction is
            // shown, and otherwise by the block's margin, matching the denominator.
            val baselineY =
                startTop + ((height - startTop) - textHeight(it, paint) / 2) + paint.getBaselineOffset() -
                        if (molecularText.isNullOrBlank() || denominatorText.isNullOrBlank()) ViewUtils.dpToPx(
                            8f
                        ) else (height - startTop - molecularAndDenominatorHeight) / 2
            canvas.drawText(it, offsetX, baselineY, paint)
        }
    }

    private val path = Path()
    var lineOffX = ViewUtils.dpToPx(8f)
        get() = field * scale
    var lineOffY = ViewUtils.dpToPx(6f)
        get() = field * scale
    var lineWidth = ViewUtils.dpToPx(2f)
        get() = field * scale

    private val molecularAndDenominatorHeight
        get() = textHeight(molecularText, molecularPaint) + textHeight(
            denominatorText,
            denominatorPaint
        ) + molecularOffYDenominator

    open fun getWrapContentWidth(): Int {
        // Every gap and lineOffX are added regardless of which texts are set; null or blank texts
        // contribute width 0.
        val w = textWidth(intText, intPaint) +
                textWidth(molecularText, molecularPaint) +
                textWidth(denominatorText, denominatorPaint) +
                textWidth(unitText, unitPaint) + intOffMolecular + molecularOffXDenominator + denominatorOffUnit + lineOffX
        return w.toInt()
    }

    open fun getWrapContentHeight(): Int {
        // A fixed "9" sample keeps the height independent of the actual texts. The result is the
        // taller of the integer line and the stacked fraction.
        val sampleNumberText = "9"
        val h = textHeight(sampleNumberText, intPaint).toInt()
        val h2 = textHeight(sampleNumberText, molecularPaint) + textHeight(
            sampleNumberText,
            denominatorPaint
        ) + molecularOffYDenominator
        return Math.max(h, h2.toInt())
    }

    companion object {
        fun textWidth(text: String?, paint: EffectPaint): Float {
            if (text.isNullOrBlank()) {
                return 0f
            }
            return paint.measureText(text, 0, text.length)
        }

        /**
         * The text only decides between 0 and non-zero. The height comes from the font metrics, so
         * every non-blank string in one paint measures the same.
         */
        fun textHeight(text: String?, paint: EffectPaint): Float {
            if (text.isNullOrBlank()) {
                return 0f
            }
            val m = paint.fontMetrics
            return m.bottom - m.top
        }
    }

}
