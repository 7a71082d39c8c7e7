/*
 * Scales a font size by a debug text factor, with the system font scale and density factored out
 * of scaledDensity.
 */
package app.core2

import android.util.DisplayMetrics
import app.config.AppGlobals
import app.config.DebugFlags

class DensityHelper(val densityFunction: () -> Float) {
    private val ignoreFontScale = false
    private val baseScale = DebugFlags.textScale

    companion object {
        @JvmStatic fun getDisplayMetrics2(): DisplayMetrics =
                AppGlobals.getApplication().resources.displayMetrics
    }

    /**
     * With ignoreFontScale false, scaledDensity / fontScale / density is normally 1: e.g. 3.9 /
     * 1.3 / 3 = 1, so a value of 14 becomes 14 × baseScale.
     */
    fun scaleFont(value: Float): Float {
        val scaledDensity = getDisplayMetrics2().scaledDensity
        return value * (scaledDensity / (if (ignoreFontScale) 1f else AppGlobals.getApplication().resources.configuration.fontScale) /
                getDisplayMetrics2().density) * baseScale
    }
}
