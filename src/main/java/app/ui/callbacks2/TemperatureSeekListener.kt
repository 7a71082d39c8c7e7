/*
 * Keeps the dialog's chosen-temperature text, button alpha and cooking text in step with the
 * seekbar.
 */
package app.ui.callbacks2

import android.widget.SeekBar
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog

class TemperatureSeekListener(
    private val dialog: TemperaturePickerDialog
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Same mapping as the confirm path: each step is 5 degrees in Celsius and 1 in Fahrenheit,
        // so minTemp 30 at progress 2 shows 40 or 32.
        val temp = dialog.minTemp + if (dialog.isCelsius()) progress * 5 else progress
        (dialog.bindingImpl.binding as DialogSetTargetTempBinding).tvChoose.text = "" + temp
        // lastFahrenheit must be set before the first progress change, or this throws.
        dialog.updateButtonAlpha(temp, dialog.lastFahrenheit!!)
        dialog.updateCookingText(temp)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
