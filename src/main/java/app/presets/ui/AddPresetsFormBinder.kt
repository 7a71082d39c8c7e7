/*
 * Drives the add-preset form's save button and its temperature and time views from the fragment's
 * binding. Saving is enabled only when hours or minutes are above zero and the name is not blank.
 * In updateTemperatureAndTime the text "--" on either side counts as unset: it is recolored, its
 * view is hidden and the matching enable flag is cleared, and AddPresetsCallback checks that flag
 * before it opens a picker.
 */
package app.presets.ui

import com.dorvitec.dorvitec.databinding.FragmentAddPresetsBinding
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import views.ViewUtils

class AddPresetsFormBinder(fragment: AddPresetsFragment) : AddPresetsFormBase(fragment)
{

    override fun updateSaveButton() {
        val fragment = fragment
        // hourText and minuteText go through toInt, so they must hold digits; e.g. "0" hours and
        // "5" minutes with a name present enables the button.
        val isHourValid = fragment.hourText.toInt() > 0
        val isMinuteValid = fragment.minuteText.toInt() > 0

        val saveButton = (fragment.binding as FragmentAddPresetsBinding).btnCreate

        // Condition: Hour is valid OR Minute is valid
        val isTimeValid = isHourValid || isMinuteValid

        // Condition: Preset Name field is not blank

        val isNameNotBlank = !((fragment.binding as FragmentAddPresetsBinding).editName.text.isNullOrBlank())

        saveButton.isEnabled = isTimeValid && isNameNotBlank
    }

    override fun onHidden() {

    }

    /**
     * Leaving the form is never blocked.
     */
    override fun canLeave(): Boolean {
        return true
    }

    override fun updateTemperatureAndTime() {
        val fragment = fragment

        val targetTemp = (fragment.binding as FragmentAddPresetsBinding).vTvLeft.text.toString()
        // Left side: "--" disables the temperature picker through isHourEnabled, and any other
        // text shows vLeft and enables it.
        if (targetTemp == "--") {
            ViewUtils.setTextColorRes((fragment.binding as FragmentAddPresetsBinding).vTvLeft, 2131099756)
            ViewUtils.hide((fragment.binding as FragmentAddPresetsBinding).vLeft)
            fragment.isHourEnabled = false
        } else {
            ViewUtils.setTextColorRes((fragment.binding as FragmentAddPresetsBinding).vTvLeft, 2131099757)
            ViewUtils.show((fragment.binding as FragmentAddPresetsBinding).vLeft)
            fragment.isHourEnabled = true
        }

        val targetTime = (fragment.binding as FragmentAddPresetsBinding).vTvRight.text.toString()
        if (targetTime == "--") {
            ViewUtils.setTextColorRes((fragment.binding as FragmentAddPresetsBinding).vTvRight, 2131099756)
            ViewUtils.hide((fragment.binding as FragmentAddPresetsBinding).vRight)
            fragment.isMinuteEnabled = false
        } else {
            ViewUtils.setTextColorRes((fragment.binding as FragmentAddPresetsBinding).vTvRight, 2131099757)
            ViewUtils.show((fragment.binding as FragmentAddPresetsBinding).vRight)
            fragment.isMinuteEnabled = true
        }
    }
}
