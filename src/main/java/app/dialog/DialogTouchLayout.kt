/*
 * Full-screen root that BaseDialogFragment wraps around its content; it dismisses the fragment
 * when a touch both goes down and comes up outside the content's bounds.
 */
package app.dialog

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.FrameLayout

class DialogTouchLayout(val dialogFragment: BaseDialogFragment, context: Context) : FrameLayout(context) {
    val contentRect = RectF()
    var touchStarted = false

    /**
     * Bounds come from the content's left, top, right and bottom, which share this layout's
     * coordinates because the content is its child. With no content view, any touch counts as
     * outside when the fragment is cancelable.
     */
    fun isTouchOutside(event: MotionEvent): Boolean {
        val contentView = dialogFragment.contentView
        if (contentView == null) {
            if (dialogFragment.isCancelable && dialogFragment.canceledOnOutsideTouch) {
                return true
            }
        } else {
            contentRect.set(
                contentView.left.toFloat(),
                contentView.top.toFloat(),
                contentView.right.toFloat(),
                contentView.bottom.toFloat()
            )
            val contains = contentRect.contains(event.x, event.y)
            val flag = dialogFragment.isCancelable && dialogFragment.canceledOnOutsideTouch
            if (!contains && flag) {
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                // 0 is ACTION_DOWN and 1 is ACTION_UP; because both must be outside, a drag that
                // starts inside the content and ends outside does not dismiss.
                0 -> touchStarted = isTouchOutside(event)
                1 -> if (touchStarted && isTouchOutside(event)) {
                    dialogFragment.dismiss()
                }
            }
        }
        return true
    }
}
