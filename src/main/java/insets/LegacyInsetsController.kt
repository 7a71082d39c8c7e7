package insets

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Bars and keyboard of [window] below API 30, through the compat controller on its decor view.
 * [keyboard] is the caller's soft-keyboard helper for the same window, which the compat
 * controller covers.
 */
class LegacyInsetsController(
    window: Window,
    @Suppress("unused") private val keyboard: Any?
) : InsetsControllerBase() {
    private val compat = WindowInsetsControllerCompat(window, window.decorView)

    override fun show(types: Int) = compat.show(types)

    override fun hide(types: Int) = compat.hide(types)

    override fun setLightStatusBars(light: Boolean) {
        compat.isAppearanceLightStatusBars = light
    }

    override fun setLightNavigationBars(light: Boolean) {
        compat.isAppearanceLightNavigationBars = light
    }

    override fun applyTransientBarsBehavior() {
        compat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
