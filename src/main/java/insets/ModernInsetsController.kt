package insets

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

/**
 * The window's own insets controller (API 30 and up). [keyboard] is the caller's soft-keyboard
 * helper for the same window; the platform controller shows the keyboard itself, once the
 * [window] (set after construction) has a focused view.
 */
class ModernInsetsController(
    private val controller: WindowInsetsController?,
    @Suppress("unused") private val keyboard: Any?
) : InsetsControllerBase() {
    var window: Window? = null

    override fun show(types: Int) {
        if (types and 8 != 0) {
            val window = window
            if (window != null && window.currentFocus == null) {
                window.decorView.findViewById<View>(android.R.id.content)?.requestFocus()
            }
        }
        controller?.show(types)
    }

    override fun hide(types: Int) {
        controller?.hide(types)
    }

    override fun setLightStatusBars(light: Boolean) {
        val flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        controller?.setSystemBarsAppearance(if (light) flag else 0, flag)
    }

    override fun setLightNavigationBars(light: Boolean) {
        val flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        controller?.setSystemBarsAppearance(if (light) flag else 0, flag)
    }

    override fun applyTransientBarsBehavior() {
        controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
