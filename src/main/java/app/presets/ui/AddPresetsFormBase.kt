package app.presets.ui

import com.dorvitec.ui.module.add_presets.AddPresetsFragment

/**
 * Behaviour that depends on the form state; updateTemperatureAndTime does nothing unless
 * overridden.
 */
abstract class AddPresetsFormBase(
    val fragment: AddPresetsFragment
) {
    abstract fun updateSaveButton()
    abstract fun onHidden()
    abstract fun canLeave(): Boolean
    open fun updateTemperatureAndTime() {}

    /** Whether the form shows a cook time; every form here does. */
    open fun isTimeSelected(): Boolean = true
}
