package app.presets.ui

import com.dorvitec.api.bean.AddPresetModeBean
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import app.device4.formatNumber
import app.device4.splitDuration
import units.TemperatureUtils
import kotlin.math.roundToInt

/**
 * Applies the defaults of a chosen preset mode to the fragment unless it was picked in edit mode.
 */
class PresetSelectionLambda(
    private val fragment: AddPresetsFragment
) : (AddPresetModeBean, Boolean) -> Unit {
    /**
     * With isEdit true nothing changes, so existing values are kept.
     */
    override fun invoke(mode: AddPresetModeBean, isEdit: Boolean) {
        if (!isEdit) {
            fragment.presetData.setCookingMode(mode.cookingMode)
            mode.temperature?.let { temp ->
                fragment.targetCookTemp = temp.defualt.roundToInt()
                fragment.presetData.setTargetCookTemp(formatNumber(temp.defualt))
            }
            mode.time?.let { time ->
                val (hours, minutes) = splitDuration(time.defualt.toInt())
                fragment.hourText = "$hours"
                fragment.minuteText = "$minutes"
                fragment.presetData.setTargetCookSec(time.defualt.toString())
            }
            fragment.updateTargetTimeText()
            // This value is read after the mode's default may have replaced it. If it is still
            // null, the name shows "--" instead of a temperature.
            val targetCookTemp = fragment.targetCookTemp
            fragment.updatePresetName(
                if (targetCookTemp == null) "--"
                else TemperatureUtils.format(targetCookTemp.toDouble(), fragment.temperatureUnit).text
            )
            // Reloading comes last, so it sees the mode, temperature and time written above.
            fragment.refreshStateAndReload()
        }
    }
}
