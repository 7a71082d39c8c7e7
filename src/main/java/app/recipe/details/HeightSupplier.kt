/*
 * Supplies a height on demand: power 0 gives zero, and any other power gives the system display's
 * full height in pixels.
 */
package app.recipe.details

import android.content.res.Resources

class HeightSupplier(
        val power: Int
) : () -> Any {

    companion object {
        val zeroSupplier = HeightSupplier(0)
        val screenHeightSupplier = HeightSupplier(1)
    }

    override fun invoke(): Any = when (power) {
        0 -> 0
        else -> Resources.getSystem().displayMetrics.heightPixels
    }
}
