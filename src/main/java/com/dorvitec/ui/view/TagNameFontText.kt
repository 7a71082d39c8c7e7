/*
 * Text view for tag names whose widest-line measure is adjusted per line: lines starting with "-"
 * count half a dash less, and lines starting with the icon character count the icon width more,
 * using measurements kept in the companion object.
 */
package com.dorvitec.ui.view

import android.content.Context
import android.graphics.Paint
import android.text.Layout
import android.util.AttributeSet
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import app.viewmodel.lazyUnsafe
import views.ViewUtils

/**
 * 标签名称文本
 */
class TagNameFontText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DorvitecFontText(context, attrs) {

    /**
     * 以"-"开头的行减去半个"-"的宽度，以图标开头的行加上图标宽度
     */
    override fun getMaxLineWidth(layout: Layout): Float {
        val layoutLineCount: Int = layout.lineCount
        val originText = text.split("\n")
        var iconLineWidth = 0f
        var longWidth = 0f
        for (i in 0 until layoutLineCount) {
            val width = layout.getLineWidth(i)
            // Layout line i is matched to the i-th newline-separated text line, and layout lines
            // past that list use their plain width. For example, a 120px "-" line with a 4px half
            // dash counts as 116.
            if(originText.size > i && originText[i].startsWith("-")){
                val dashWidth = if(isInEditMode) 0 else getDashWidth(paint)
                longWidth = Math.max(width - dashWidth,longWidth)
            }else if (originText.size > i && originText[i].startsWith("\uE605")){
                iconLineWidth = (if(isInEditMode)0F else iconWidth.value.toFloat()) + width
                longWidth = Math.max(iconLineWidth,longWidth)
            }else{
                longWidth = Math.max(width,longWidth)
            }
        }
        // If that icon line is the widest, its width already includes the icon: a 100px line with a
        // 78px icon gives 178, returned as 178.
        if(iconLineWidth == longWidth){
            return longWidth
        }
        return longWidth
    }
    companion object{
        @JvmField
        var dashWidthCache: Int? = null

        @JvmField
        val iconWidth: Lazy<Int> = lazyUnsafe {
            ViewUtils.dp(26)
        }

        fun getDashWidth(paint: Paint): Int {
            val cached = dashWidthCache
            if (cached != null) {
                return cached
            }
            // 缓存半个"-"的宽度
            val width = (paint.measureText("-") / 2 + 0.5f).toInt()
            dashWidthCache = width
            return width
        }
    }
}
