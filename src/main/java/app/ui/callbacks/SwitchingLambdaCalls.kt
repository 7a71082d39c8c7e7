package app.ui.callbacks

import com.dorvitec.ui.module.setting.NotificationListFragment

/** Brings the notification list's empty view and menu in line with its rows. */
fun NotificationListFragment.updateEmptyState() = refreshState()
