package app.ui.callbacks2

import android.view.MotionEvent
import android.view.View
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import dropdown.DropdownHelper

class ItemTouchListener(
    private val target: Any,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Kind 0 needs a TemperaturePickerDialog target and every other kind a DropdownHelper; the
        // wrong type throws ClassCastException.
        return when (kind) {
            0 -> {
                val dialog = target as TemperaturePickerDialog
                (dialog.bindingImpl.binding as DialogSetTargetTempBinding).vSeekbar.onTouchEvent(event)
            }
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
