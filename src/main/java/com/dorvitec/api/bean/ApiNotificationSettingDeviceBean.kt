/*
 * Describes one device and its notification switch, the only var field, so callers can flip it
 * without copying.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

@Keep
data class ApiNotificationSettingDeviceBean(
    val deviceModel: String?,
    val deviceModelLogo: String,
    val deviceName: String,
    val deviceUserId: Long,
    val deviceId: String,
    var notificationSetting: Boolean//通知状态 true 通知 false 不通知
)
