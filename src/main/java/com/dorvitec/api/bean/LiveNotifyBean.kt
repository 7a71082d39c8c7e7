package com.dorvitec.api.bean

/**
 * One probe's live cooking state as its live notification shows it: the message type and event,
 * the cooking state, the probe's and the ambient temperature in temperatureUnit, the seconds left,
 * and the device model, device, cook and probe colour it belongs to.
 */
data class LiveNotifyBean(
    val messageType: String?,
    var event: String?,
    val cookingState: String?,
    val curTemperature: Int?,
    val curAmbientTemperature: Int?,
    val temperatureUnit: String?,
    val curRemainedSec: Int?,
    val deviceModel: String?,
    val deviceId: String?,
    val cookUuid: String?,
    val probeColor: String?
) {
    /** The id entry for this probe's notification, under [notifyId]. */
    fun toNotifyIdInfo(notifyId: Int): NotifyIdInfo? = NotifyIdInfo(deviceModel, deviceId, probeColor, notifyId)
}
