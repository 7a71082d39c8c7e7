package app.ui.callbacks2

import android.view.MotionEvent
import android.view.View
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog

class ItemTouchListener(
    private val target: Any,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Kind 0 needs a TemperaturePickerDialog target; the wrong type throws ClassCastException.
        // The group's library-copy case (a dropdown's tap timing) stands in ItemTouchListenerCopies.
        return when (kind) {
            else -> {
                val dialog = target as TemperaturePickerDialog
                (dialog.bindingImpl.binding as DialogSetTargetTempBinding).vSeekbar.onTouchEvent(event)
            }
        }
    }
}
