package com.dorvitec.api.bean

import app.device2.UserSettings
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean

/**
 * The live notification content for a probe's status report: an active probe updates its
 * notification, an idle one ends it. The unit follows the user's setting.
 */
fun MqttProbeStatBean.toLiveNotifyBean(active: Boolean, deviceType: String, deviceId: String): LiveNotifyBean =
    LiveNotifyBean(
        "live-activity",
        if (active) "update" else "end",
        cookingState,
        curTemperature,
        curAmbientTemperature,
        if (UserSettings.isFahrenheit) "F" else "C",
        curRemainedSec.toInt(),
        deviceType,
        deviceId,
        cookUuid,
        probeColor,
    )
