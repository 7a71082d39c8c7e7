/*
 * Carries a device's model, name, icon URL and region-match flag with its BLE info; equality
 * checks model, name and flag, then matches two non-null infos through BleUtils.isSameDevice with
 * false as the last argument.
 */
package com.dorvitec.ui.module.pair_device.beans

import androidx.annotation.Keep
import app.ble.BleDeviceInfo
import app.ble.BleUtils

@Keep
data class BtDeviceBean(var iconUrl: String? = null, var model: String?, var name: String?, var isRegionMatch: Boolean, var deviceInfo: BleDeviceInfo? = null) {
    // iconUrl is not compared; device infos are matched through BleUtils
    override fun equals(other:Any?):Boolean = if (other is BtDeviceBean) {
        // Two null infos count as equal, but one null and one set never do.
        model == other.model && name == other.name && isRegionMatch == other.isRegionMatch && (
        (deviceInfo == null && other.deviceInfo == null)
                ||
        (deviceInfo != null && other.deviceInfo != null && BleUtils.isSameDevice(deviceInfo!!, other.deviceInfo!!, false))
        )
    } else false

    override fun hashCode(): Int {
    var result = 0
    // Kotlin's hashCode on a nullable value gives 0 for null, so an absent model, name or info
    // adds nothing.
    result = 31 * result + model.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + deviceInfo.hashCode()
    return result
}

    override fun toString(): String {
        var m = "model $model name $name mac ${deviceInfo?.mac} sn ${deviceInfo?.sn} icon:$iconUrl"
        return m
    }
}
