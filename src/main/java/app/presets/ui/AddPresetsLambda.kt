/*
 * Builds the callbacks that the add-preset screen needs, picking one by the case number given at
 * construction. Cases 0 and 1 open the temperature and time pickers from the host fragment reached
 * through `fragment.state`, with ranges taken from the selected mode for models containing "AF",
 * from the color-range helpers for other temperature cases, and from a fixed window for "SV" time
 * pickers. Case 2 answers whether the preset has air fryer data, case 3 builds the mode adapter,
 * and any other case picks the strategy. Cases 0 and 1 return Unit; the others return the built
 * value.
 */
package app.presets.ui

import app.config.AppGlobals
import app.core.getColorRange
import app.core.getSteamColorRange
import app.device2.UserSettings
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import picker.TimePickerLauncher
import units.TemperatureUtils
import java.lang.ref.WeakReference

/**
 * Callbacks of [AddPresetsFragment], chosen by [caseId]: temperature picker, time picker,
 * air fryer check, preset mode adapter and preset strategy.
 */
class AddPresetsLambda(
    private val fragment: AddPresetsFragment,
    private val caseId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The return type depends on the case: Unit for 0 and 1, Boolean for 2, a
        // PresetModeAdapter for 3, and a strategy for every other value.
        when (caseId) {
            0 -> {
                val strategy = fragment.state
                val host = strategy.fragment
                val deviceModel = host.presetData.deviceModel
                // With no device model no picker opens and the call just returns Unit.
                if (deviceModel != null) {
                    val isAirFryer = deviceModel.contains("AF")
                    val listener = host.temperatureSelectedListener
                    if (isAirFryer) {
                        // A missing selected mode or a mode without temperature data means no
                        // picker is shown.
                        val temperature = host.airFryerAdapter.selectedMode?.temperature
                        if (temperature != null) {
                            // A stored target temperature wins over the mode's default, and the
                            // result is formatted in the host's unit before it is shown as the
                            // starting value.
                            val defaultTemp = TemperatureUtils.format(
                                (host.targetCookTemp ?: temperature.defualt).toDouble(),
                                host.temperatureUnit
                            ).value!!
                            // Both static listener slots are cleared before the new one is set, so
                            // a secondary listener left by an earlier picker is not kept alongside
                            // this one. The reference is weak, so the dialog does not keep the
                            // listener alive.
                            TemperaturePickerDialog.listenerRef = null
                            TemperaturePickerDialog.secondaryListenerRef = null
                            TemperaturePickerDialog.listenerRef = WeakReference(listener)
                            val minTemp = temperature.min
                            val maxTemp = temperature.max.toInt()
                            // The bounds are passed twice, as raw mode values and converted for
                            // the host's unit, so the picker gets both forms.
                            val minTempConverted = TemperatureUtils.convert(minTemp, host.temperatureUnit, false).value!!
                            val maxTempConverted = TemperatureUtils.convert(temperature.max, host.temperatureUnit, false).value!!
                            TemperatureUtils.showPicker(
                                host,
                                defaultTemp,
                                minTemp.toInt(),
                                maxTemp,
                                minTempConverted,
                                maxTempConverted,
                                host.temperatureUnit
                            )
                        }
                    } else {
                        // Models containing "SV" take their ranges from the steam helper and all
                        // others from the general helper. The `true` and `false` calls give the
                        // two ranges passed as the first and second bounds below.
                        val colorRange = if (deviceModel.contains("SV")) {
                            getSteamColorRange(true)
                        } else {
                            getColorRange(true)
                        }
                        val colorRange2 = if (deviceModel.contains("SV")) {
                            getSteamColorRange(false)
                        } else {
                            getColorRange(false)
                        }
                        // Under Fahrenheit a stored target is used as is. Otherwise it is
                        // converted to the host's unit, and with no stored target the third value
                        // of the range is used.
                        val defaultTemp = if (UserSettings.instance.isFahrenheit) {
                            host.targetCookTemp ?: colorRange.third
                        } else {
                            val targetCookTemp = host.targetCookTemp
                            if (targetCookTemp == null) {
                                colorRange2.third
                            } else {
                                TemperatureUtils.convert(targetCookTemp.toDouble(), host.temperatureUnit, false).value!!
                            }
                        }
                        TemperaturePickerDialog.listenerRef = null
                        TemperaturePickerDialog.secondaryListenerRef = null
                        TemperaturePickerDialog.listenerRef = WeakReference(listener)
                        TemperatureUtils.showPicker(
                            host,
                            defaultTemp,
                            colorRange.first,
                            colorRange.second,
                            colorRange2.first,
                            colorRange2.second,
                            host.temperatureUnit
                        )
                    }
                }
            }
            1 -> {
                val strategy = fragment.state
                val host = strategy.fragment
                val deviceModel = host.presetData.deviceModel
                val listener = host.timeSelectedListener
                // Models containing both "AF" and "SV" take this branch. Models with neither, or
                // with no model, get no time picker.
                if (deviceModel != null && deviceModel.contains("AF")) {
                    // Air fryer: time range comes from the selected mode
                    val mode = host.airFryerAdapter.selectedMode
                    if (mode != null) {
                        val time = mode.time
                        // A mode without time data gives a range of 0 to 0.
                        val maxTime = time?.max ?: 0L
                        val minTime = time?.min ?: 0L
                        TimePickerDialog.listenerRef = null
                        TimePickerDialog.secondaryListenerRef = null
                        TimePickerDialog.listenerRef = WeakReference(listener)
                        val title = AppGlobals.getFormattedString(R.string.label_target_cooking_time)
                        // The starting value is in seconds. For example, hourText "2" and
                        // minuteText "30" give 2 × 3600 + 30 × 60 = 9000. Text that is not a whole
                        // number makes `toInt` throw.
                        val hourSeconds = host.hourText.toInt() * 3600
                        TimePickerLauncher.show(
                            host,
                            title,
                            host.minuteText.toInt() * 60 + hourSeconds,
                            minTime.toInt(),
                            maxTime.toInt()
                        )
                    }
                } else if (deviceModel != null && deviceModel.contains("SV")) {
                    // SV models: fixed range of 0 to 288000 seconds
                    TimePickerDialog.listenerRef = null
                    TimePickerDialog.secondaryListenerRef = null
                    TimePickerDialog.listenerRef = WeakReference(listener)
                    val title = AppGlobals.getFormattedString(R.string.label_target_cooking_time)
                    val hourSeconds = host.hourText.toInt() * 3600
                    TimePickerLauncher.show(
                        host,
                        title,
                        host.minuteText.toInt() * 60 + hourSeconds,
                        0,
                        288000
                    )
                }
            }
            2 -> return fragment.presetData.airFryer() != null
            3 -> return PresetModeAdapter(PresetSelectionLambda(fragment))
            else -> return when {
                fragment.presetData.airFryer() != null -> AirFryerStrategy(fragment)
                fragment.presetData.isWirelessThermometer() -> ThermometerStrategy(fragment, 1)
                else -> ThermometerStrategy(fragment, 0)
            }
        }
        return Unit
    }
}
