/*
 * A toggle row model whose checked flag can be changed directly; it starts from the Fahrenheit
 * setting.
 */
package app.notification

class SwitchItem(
    @JvmField
    var checked: Boolean,
    val onSelectListener: SettingsClickHandler)
