/*
 * A list entry that holds only a click handler; SettingFragment adds one at the end of the list
 * when a user is logged in.
 */
package app.notification

data class ActionItem(
    /** 点击回调 */
    val onClick:SettingsClickHandler
) {
    override fun toString(): String = "Bean(onClick=$onClick)"
}
