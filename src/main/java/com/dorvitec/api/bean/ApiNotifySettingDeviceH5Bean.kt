package com.dorvitec.api.bean

import androidx.annotation.Keep

/**
 * Carries only deviceId and its mutable notificationSetting toggle.
 */
@Keep
data class ApiNotifySettingDeviceH5Bean(
    val deviceId: String,
    var notificationSetting: Boolean//通知状态 true 通知 false 不通知
)
