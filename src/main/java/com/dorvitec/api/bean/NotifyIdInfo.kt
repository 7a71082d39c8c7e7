package com.dorvitec.api.bean

/**
 * The system notification id kept for one probe's live notification: the device model, device
 * and probe colour it shows.
 */
data class NotifyIdInfo(
    val deviceModel: String?,
    val deviceId: String?,
    val probeColor: String?,
    val notifyId: Int
)
