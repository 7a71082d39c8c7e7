/*
 * Pairs a notification setting id with whether device notifications are enabled.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

@Keep
data class ApiNotificationSettingBean(
    val notificationSettingId: Long,
    val deviceNotification: Boolean
)
