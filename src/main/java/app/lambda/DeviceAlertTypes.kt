package app.lambda

import app.device2.DeviceAlertKeys
import app.device2.DeviceTypes

/** An alert message type of one model: [type] is one of its DeviceAlertKeys alert keys. */
class DeviceAlertType(val deviceType: String, val type: String)

/** The model's alert keys that a device message may carry as its type. */
private fun DeviceAlertKeys.alertTypes() = listOf(
    outageResumeKey, estimateReadyAlertKey, remainingTimeAlertKey, cookTimeAlertKey, repeatIntervalAlertKey,
    ambientRiseAlertKey, ambientFallAlertKey, internalRiseAlertKey, internalFallAlertKey
)

/**
 * The alert that [messageType] names, found by its model prefix: "WT03-alert-cook-time" gives
 * WT03's cook-time alert. Null for other types and unknown models.
 */
fun DeviceTypes.findByMessageType(messageType: String?): DeviceAlertType? {
    val deviceType = messageType?.substringBefore('-') ?: return null
    val keys = getKeysByType(deviceType) ?: return null
    return keys.alertTypes().firstOrNull { it == messageType }?.let { DeviceAlertType(deviceType, it) }
}
