package app.presets.ui

import com.dorvitec.ui.module.add_presets.AddPresetsFragment

/** The air fryer form: modes, temperature, time and name. */
typealias AirFryerStrategy = AddPresetsFormBinder

/**
 * The form of a thermometer preset ([kind] 1: wireless thermometer, 0: other); it has no mode
 * list and checks temperature, time and name like the air fryer form.
 */
class ThermometerStrategy(fragment: AddPresetsFragment, val kind: Int) : AddPresetsFormBase(fragment) {
    private val form = AddPresetsFormBinder(fragment)
    override fun updateSaveButton() = form.updateSaveButton()
    override fun onHidden() = form.onHidden()
    override fun canLeave(): Boolean = form.canLeave()
    override fun updateTemperatureAndTime() = form.updateTemperatureAndTime()
}
