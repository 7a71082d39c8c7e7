package units

import app.cooking.CookingLauncher
import com.dorvitec.ui.module.add_presets.AddPresetsFragment

/**
 * Temperature formatting and the add-presets temperature picker under the names the preset
 * screens call; the work is CookingLauncher's (temperatures are kept in Fahrenheit).
 */
object TemperatureUtils {

    /** A formatted temperature: the whole number shown and its text with the unit. */
    class Formatted(val value: Int?, val text: String)

    /** Converts [temperature] (Fahrenheit) to the user's unit, snapping Celsius to 5 when [step5]. */
    fun format(temperature: Double?, step5: Boolean): Formatted =
        CookingLauncher.formatTemperatureOrDefault(temperature, step5).let { Formatted(it.toInt(), it.valueAndUnit) }

    /** Converts [temperature] (Fahrenheit) to Fahrenheit or Celsius as [isFahrenheit] says. */
    fun convert(temperature: Double?, step5: Boolean, isFahrenheit: Boolean): Formatted =
        temperatureCFormatWithCalculateSwitch(temperature, step5, isFahrenheit)

    fun temperatureCFormatWithCalculateSwitch(temperature: Double?, step5: Boolean, isFahrenheit: Boolean): Formatted =
        CookingLauncher.formatTemperature(temperature, step5, isFahrenheit).let { Formatted(it.toInt(), it.valueAndUnit) }

    fun showPicker(
        fragment: AddPresetsFragment,
        temperature: Int,
        minTemperatureF: Int,
        maxTemperatureF: Int,
        minTemperatureC: Int,
        maxTemperatureC: Int,
        step5: Boolean,
    ) = CookingLauncher.showAddPresetsTemperaturePicker(
        fragment, temperature, minTemperatureF, maxTemperatureF, minTemperatureC, maxTemperatureC, step5
    )
}
