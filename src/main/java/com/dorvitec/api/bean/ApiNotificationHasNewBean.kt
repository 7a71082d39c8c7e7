/*
 * Carries an unread count and a flag for whether anything new exists.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

@Keep
data class ApiNotificationHasNewBean(
    val unreadCount: Long,
    val hasNew: Boolean
)
