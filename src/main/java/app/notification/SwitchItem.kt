package app.notification

/**
 * A plain class, so equality is by identity, unlike the item data classes.
 */
class SwitchItem(
    var checked: Boolean,
    val onSelectListener: SettingsClickHandler)
