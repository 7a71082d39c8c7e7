/*
 * Touch wrapper for any DialogFragment whose content view is known when it is constructed. It
 * dismisses when both ACTION_DOWN (0) and ACTION_UP (1) fall outside the content's bounds, gated
 * only by isCancelable.
 */
package app.dialog

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment

class FragmentTouchLayout(context: Context, val dialogFragment: DialogFragment, val contentView: View) : FrameLayout(context) {
    val contentRect = RectF()
    var touchStarted = false

    fun isTouchOutside(event: MotionEvent): Boolean {
        contentRect.set(
            contentView.left.toFloat(),
            contentView.top.toFloat(),
            contentView.right.toFloat(),
            contentView.bottom.toFloat()
        )
        val contains = contentRect.contains(event.x, event.y)
        return !contains && dialogFragment.isCancelable
    }
     override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                0 -> touchStarted = isTouchOutside(event)
                1 -> if (touchStarted && isTouchOutside(event)) {
                    dialogFragment.dismiss()
                }
            }
        }
        // Consuming ACTION_DOWN keeps the following ACTION_UP coming to this view, and touches the
        // content does not handle stop here.
        return true
    }
}
