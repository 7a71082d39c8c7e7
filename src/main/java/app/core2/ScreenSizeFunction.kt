/*
 * Computes a pixel unit by dividing one screen side by divisor; mode chooses the shorter or longer
 * side and whether to clamp. Modes 0 and 2 clamp the result to the DebugFlags dp range, converted
 * back to pixels. Mode 1 and any other value return the raw division unchanged.
 */
package app.core2

import app.config.AppGlobals
import app.config.DebugFlags

class ScreenSizeFunction(private val divisor: Int, private val mode: Int) : () -> Float {

    override fun invoke(): Float {
        return when (mode) {
            0 -> { // best fit
                val frS = (minOf(AppGlobals.getApplication().resources.displayMetrics.widthPixels, AppGlobals.getApplication().resources.displayMetrics.heightPixels).toFloat() / this.divisor)
                val dT = AppGlobals.getApplication().resources.displayMetrics.density
                val tempW = frS / dT
                // Example: a 1080 px short side with divisor 10 and density 3 gives 108 px, which
                // is 36 dp. If minUnitDp were 40, this returns 120 px.
                if (tempW > DebugFlags.maxUnitDp) {
                    DebugFlags.maxUnitDp * dT
                } else if (tempW < DebugFlags.minUnitDp) {
                    DebugFlags.minUnitDp * dT
                } else {
                    frS
                }
            }

            1 -> { // min
                (minOf(AppGlobals.getApplication().resources.displayMetrics.widthPixels, AppGlobals.getApplication().resources.displayMetrics.heightPixels).toFloat() / this.divisor)
            }

            // Same clamping as mode 0, but starting from the longer side.
            2 -> { // best fit (reverse)
                val frS = (maxOf(AppGlobals.getApplication().resources.displayMetrics.widthPixels, AppGlobals.getApplication().resources.displayMetrics.heightPixels).toFloat() / this.divisor)
                val dT = AppGlobals.getApplication().resources.displayMetrics.density
                val tempW = frS / dT
                if (tempW > DebugFlags.maxUnitDp) {
                    DebugFlags.maxUnitDp * dT
                } else if (tempW < DebugFlags.minUnitDp) {
                    DebugFlags.minUnitDp * dT
                } else {
                    frS
                }
            }

            else -> { // max
                (maxOf(AppGlobals.getApplication().resources.displayMetrics.widthPixels, AppGlobals.getApplication().resources.displayMetrics.heightPixels).toFloat() / this.divisor)
            }
        }
    }
}
