/*
 * Shifts views of the cooking-temperature dialog sideways: mode 0 sets the title's translationX to
 * offset, any other mode sets tvChoose's to the negated offset, e.g. offset 20 gives -20.
 */
package app.ui.callbacks2

import com.dorvitec.dorvitec.databinding.DialogSetCookingTempBinding
import com.dorvitec.ui.common.fragment.TimePickerDialog

class TranslateRunnable(
    private val dialog: TimePickerDialog,
    private val offset: Float,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> (dialog.bindingImpl.binding as DialogSetCookingTempBinding).tvTitle.translationX =
                offset
            else -> (dialog.bindingImpl.binding as DialogSetCookingTempBinding).tvChoose.translationX =
                -offset
        }
    }
}
