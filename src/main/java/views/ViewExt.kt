package views

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView

// Visibility: show/visible make a view VISIBLE, hide/gone make it GONE, invisible keeps its space.
fun View.visible() { visibility = View.VISIBLE }
fun View.show() { visibility = View.VISIBLE }
fun View.gone() { visibility = View.GONE }
fun View.hide() { visibility = View.GONE }
fun View.invisible() { visibility = View.INVISIBLE }
/** VISIBLE when [visible], else GONE. */
fun View.setVisible(visible: Boolean) { if (visible) show() else hide() }

fun TextView.applyTextColor(color: Int) = setTextColor(color)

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

/** Hands the text to [action] after an edit, at most once per 500 ms; edits in between are skipped. */
fun TextView.throttleTextChanges(action: (CharSequence?) -> Unit) {
    var lastTime = 0L
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: android.text.Editable?) {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - lastTime >= 500L) {
                lastTime = now
                action(s)
            }
        }
    })
}
