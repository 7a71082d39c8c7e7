/*
 * Renders a sequence of plain-text and icon-font parts into one styled string on a
 * DorvitecFontText. A first pass concatenates the text of all parts. A second pass walks the parts
 * again with a running offset and attaches the iconfont.ttf typeface, plus an optional colour and
 * relative size, to each icon's character.
 */
package app.iconfont

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import app.config.AppGlobals
import app.style.loadTypeface
import app.ui.main.CustomTypefaceSpan
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText

fun DorvitecFontText.applyIconFontText(vararg parts: IconFontPart) {
    val finalStr = buildString {
        for (part in parts) {
            when (part) {
                is IconFontNormalPart -> {
                    // 普通文字部分
                    append(part.normalText)
                }

                is IconSpan -> {
                    // icon 部分
                    append(part.text)
                }
            }
        }
    }
    // 设置finalStr
    val spannableStringBuilder = SpannableStringBuilder(finalStr)
    // 设置icon部分的typeface等配置
    var currentPosition = 0
    // Throws if loadTypeface returns null.
    val typeface = loadTypeface(AppGlobals.getApplication(), "fonts/iconfont.ttf")!!
    // Offsets assume each IconSpan's text is one character. For parts "ab", icon, "c", the icon
    // spans cover index 2 to 3 and the offset ends at 4. Parts of any other type add no text and
    // no offset.
    parts.forEach { part ->
        when (part) {
            is IconFontNormalPart -> {
                currentPosition += part.normalText.length
            }

            is IconSpan -> {
                val spanStart = currentPosition
                // 设置typeface
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(typeface),
                    currentPosition,
                    currentPosition + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 设置颜色
                part.color?.let {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, such as an empty one.
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor(it)),
                        spanStart,
                        spanStart + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // 设置字体大小
                part.size?.let {
                    spannableStringBuilder.setSpan(
                        RelativeSizeSpan(it),
                        spanStart,
                        spanStart + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                currentPosition += 1
            }
        }
    }
    text = spannableStringBuilder
}
