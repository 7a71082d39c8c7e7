/*
 * Kept immutable record of a user notification; only title, message and deviceId must be given.
 */
package com.dorvitec.const_

import androidx.annotation.Keep

@Keep
data class UserNotifyInfo(
    val title: String,
    val message: String,
    val messageType: String? = null,
    val sound: String? = null,
    val notificationAtBackground: Boolean = false,
    val deviceId: String?
)
