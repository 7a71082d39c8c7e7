/*
 * A text span that applies one fixed Typeface through CookingLauncher.applyTypefaceStyle both when
 * drawing and when measuring, so measured widths match drawn text.
 */
package app.ui.main

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

import app.cooking.CookingLauncher

class CustomTypefaceSpan(
    newType: Typeface
) : TypefaceSpan("") {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
       CookingLauncher.applyTypefaceStyle(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        CookingLauncher.applyTypefaceStyle(paint, typeface)
    }

}
