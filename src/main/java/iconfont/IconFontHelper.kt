package iconfont

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.iconfont.TextViewCheckMode
import app.image2.CommonUtils
import app.style.applyViewFont
import com.dorvitec.module.base.R

/**
 * Gives the font views their face from the fontSizeMode attribute: "mid" the medium face, "bold"
 * the bold face, anything else the regular one (the three faces App sets on CommonUtils).
 */
object IconFontHelper {
    fun applyFont(view: TextView, context: Context, attrs: AttributeSet?): TextViewCheckMode {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DorvitecFontText)
        val mode = TextViewCheckMode(
            array.getString(R.styleable.DorvitecFontText_fontSizeMode) ?: "",
            array.getBoolean(R.styleable.DorvitecFontText_isNumberFont, false)
        )
        array.recycle()
        applyMode(view, mode)
        return mode
    }

    fun applyMode(view: TextView, mode: TextViewCheckMode) {
        view.applyViewFont(fontAsset(mode.fontSizeMode))
    }

    fun fontAsset(fontSizeMode: String): String = when (fontSizeMode) {
        "mid" -> CommonUtils.emptyLabel
        "bold" -> CommonUtils.emptyValue
        else -> CommonUtils.emptyText
    }
}
