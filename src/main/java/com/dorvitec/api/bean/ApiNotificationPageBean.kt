/*
 * Holds one notification's id, title, message, device model and creation time.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

@Keep
data class ApiNotificationPageBean(
    val createTime: Long,
    val deviceModel: String,
    val message: String,
    val notificationId: Long,
    val title: String
)
