package com.dorvitec.api.bean

/**
 * Where a tap on a live-activity notification leads, as Gson reads it (LiveNotifyDeeplinkType):
 * the deeplink to open and the device it belongs to.
 */
data class LiveNotifyDeeplinkBean(
    val deeplink: String? = null,
    val deviceId: String? = null,
)
