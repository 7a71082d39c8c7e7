/*
 * Holds one device's row for the overheat title strip: its probes, name, id and model, a mutable
 * selection flag, and an optional click callback receiving a position and this bean.
 */
package com.dorvitec.ui.module.mqtt

import androidx.annotation.Keep

import com.dorvitec.api.bean.mqtt.MqttProbeStatBeanDetail

import app.device2.DeviceTypes

@Keep
data class WirelessOverheatBean(
        val probes: List<MqttProbeStatBeanDetail>,
        val name: String,
        val deviceId: String,
        var isSelected: Boolean = false,
        val deviceModel: String?,
        val onClick: ((Int, WirelessOverheatBean) -> Unit)? = null,
) {
    val isSingleProbe: Boolean = DeviceTypes.isDualProbeType(deviceModel)
}
