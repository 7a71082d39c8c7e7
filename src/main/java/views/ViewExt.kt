package views

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

// Visibility: show/visible make a view VISIBLE, hide/gone make it GONE, invisible keeps its space.
fun View.visible() { visibility = View.VISIBLE }
fun View.show() { visibility = View.VISIBLE }
fun View.gone() { visibility = View.GONE }
fun View.hide() { visibility = View.GONE }
fun View.invisible() { visibility = View.INVISIBLE }

/** dp to px, as a Float; dp(x) rounds it to whole pixels. */
fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat())
fun dp(dp: Float): Int = Math.round(dpToPx(dp))
fun dp(dp: Int): Int = dp(dp.toFloat())
fun sp(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

val Int.dp: Int get() = dp(this)
val Float.dp: Int get() = dp(this)
val Int.dpToPx: Float get() = dpToPx(this)
val Float.dpToPx: Float get() = dpToPx(this)
