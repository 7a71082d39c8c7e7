package insets

/**
 * Shows and hides system bars and the keyboard of one window, and sets their text colour. Type
 * bits as in WindowInsetsCompat.Type: 1 status bars, 2 navigation bars, 8 the keyboard.
 * [ModernInsetsController] serves API 30 and up, [LegacyInsetsController] older levels.
 */
abstract class InsetsControllerBase {
    abstract fun show(types: Int)

    abstract fun hide(types: Int)

    abstract fun setLightStatusBars(light: Boolean)

    abstract fun setLightNavigationBars(light: Boolean)

    /** Hidden bars come back for a moment on a swipe from the edge. */
    abstract fun applyTransientBarsBehavior()
}
