package app.ui.callbacks2

import android.view.MotionEvent
import android.view.View
import dropdown.DropdownHelper

/**
 * The library-copy case of [ItemTouchListener]'s R8-merged group: Material's dropdown end-icon
 * delegate timing taps on its AutoCompleteTextView, through the delegate's private state. The
 * Material jar holds it; no app code uses it.
 */
class ItemTouchListenerCopies(
    private val target: Any,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            else -> {
                val helper = target as DropdownHelper
                if (event.action == MotionEvent.ACTION_UP) {
                    val diff = System.currentTimeMillis() - helper.lastTapTime
                    // A release outside 0..300 ms of the previous one clears tapPending before
                    // onTapReleased. Example: last at 1000, now 1200 gives 200, so the pending
                    // flag is kept.
                    if (!(diff in 0..300)) {
                        helper.tapPending = false
                    }
                    helper.onTapReleased()
                    helper.tapPending = true
                    helper.lastTapTime = System.currentTimeMillis()
                }
                // Returns false so the view still handles the event.
                false
            }
        }
    }
}
