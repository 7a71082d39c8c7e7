/*
 * Deferred action that opens the temperature picker for a web page request. Running it clears the
 * previous picker instance and stores the listener in the dialog's shared holder before the picker
 * is shown, so the dialog reports its result to this listener. The raw temperature and
 * maxTemperature are passed as the Fahrenheit range, and their formatTemperature results as the
 * Celsius range.
 */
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
    /**
     * Kept under its PickerListener supertype.
     */
    val listener: PickerListener = listener

    override fun invoke() {
        TemperaturePickerDialog.instanceRef = null
        TemperaturePickerDialog.sharedHolder = listener
        // Both Fahrenheit bounds are converted to Celsius (5-degree steps when useFahrenheit is
        // set); the !! throws if the returned value carries no number.
        val defaultValue = CookingLauncher.formatTemperature(temperature.toDouble(), useFahrenheit, isFahrenheit = false).number!!.toInt()
        val maxValue = CookingLauncher.formatTemperature(maxTemperature.toDouble(), useFahrenheit, isFahrenheit = false).number!!.toInt()
        // pickerType goes in the temperature slot, and useFahrenheit also decides whether fixed
        // content is shown.
        CookingLauncher.showTemperaturePicker(
            fragment = fragment,
            temperature = pickerType,
            minTemperatureF = temperature,
            maxTemperatureF = maxTemperature,
            minTemperatureC = defaultValue,
            maxTemperatureC = maxValue,
            title = label,
            enableCompensationOnTip = enabled,
            showTemperatureUnit = showUnit,
            cookingMode = cookingMode,
            range = cookingModeOption,
            needShowFixedContent = useFahrenheit
        )
    }
}
