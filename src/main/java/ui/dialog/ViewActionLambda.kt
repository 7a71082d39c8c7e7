/*
 * A (View) -> Unit with two shared instances: BOLD gives a TextView fake-bold text and applies a
 * font to it, and BACK_PRESS sends a back press to the view's activity.
 */
package ui.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.image2.CommonUtils
import app.style.applyViewFont

class ViewActionLambda private constructor(private val action: Int) : (View) -> Unit {
    companion object {
        @JvmField
        val BOLD = ViewActionLambda(0)

        @JvmField
        val BACK_PRESS = ViewActionLambda(1)
    }

    private fun bold(view: View) {
        // Views that are not TextViews are left unchanged.
        if (view is TextView) {
            view.paint.isFakeBoldText = true
            view.applyViewFont(CommonUtils.emptyText)
        }
    }

    private fun act(v: View) {
        // Nothing happens when the context is not itself an AppCompatActivity.
        val value = v.context
        (value as? AppCompatActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun invoke(view: View) {
        when (this.action) {
            0 -> bold(view)
            else -> act(view)
        }
    }
}
