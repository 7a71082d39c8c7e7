package app.core2

import android.content.res.Resources
import app.config.DebugFlags

/** Screen-fitted density: one dp becomes the design unit of ScreenSizeFunction (DebugFlags.designWidth units across the shorter side). */
object ResourceHelper {
    @JvmField val densityHelper: Lazy<DensityHelper> = lazy { DensityHelper(ScreenSizeFunction(DebugFlags.designWidth, 0)) }

    /** With [override], gives [resources] the fitted density; without, the system's own. */
    @JvmStatic
    fun applyResources(resources: Resources, override: Boolean) {
        val metrics = resources.displayMetrics
        val system = Resources.getSystem().displayMetrics
        if (override) {
            val helper = densityHelper.value
            val density = helper.densityFunction()
            metrics.density = density
            metrics.scaledDensity = helper.scaleFont(density)
            metrics.densityDpi = (density * 160).toInt()
        } else {
            metrics.density = system.density
            metrics.scaledDensity = system.scaledDensity
            metrics.densityDpi = system.densityDpi
        }
    }
}
