package app.ui.callbacks2

import app.cooking.CookingLauncher
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import web.bridge.BridgeCallback
import web.bridge.PickerListener

class ShowTemperaturePickerAction(
    listener: BridgeCallback,
    val fragment: DorvitecWebViewExFragment,
    val pickerType: Int,
    val temperature: Int,
    val maxTemperature: Int,
    val useFahrenheit: Boolean,
    val label: String,
    val enabled: Boolean,
    val showUnit: Boolean,
    val cookingMode: String,
    val cookingModeOption: String
) : () -> Unit {
    val listener: PickerListener = listener

    override fun invoke() {
        // As with the time picker, the listener goes into the shared static slot before the dialog
        // is shown.
        TemperaturePickerDialog.instanceRef = null
        TemperaturePickerDialog.sharedHolder = listener
        // Both values pass through formatTemperature; the !! throws if the returned value carries
        // no number.
        val defaultValue = CookingLauncher.formatTemperature(temperature.toDouble(), useFahrenheit, acceptRoundUp = false).toInt()!!
        val maxValue = CookingLauncher.formatTemperature(maxTemperature.toDouble(), useFahrenheit, acceptRoundUp = false).toInt()!!
        CookingLauncher.showTemperaturePicker(
            fragment = fragment,
            pickerType = pickerType,
            defaultValue = temperature,
            maxValue = maxTemperature,
            min = defaultValue,
            max = maxValue,
            label = label,
            enabledWarm = enabled,
            showUnit = showUnit,
            cookingModeId = cookingMode,
            cookingModeOption = cookingModeOption,
            acceptRoundUp = useFahrenheit
        )
    }
}
