package ui.text

import android.graphics.Paint

/**
 * Paint for text drawn by hand (fractions, timers); app.style gives it the app's fonts and the
 * baseline offset that centres a line of it.
 */
open class FontPaint : Paint(ANTI_ALIAS_FLAG)
