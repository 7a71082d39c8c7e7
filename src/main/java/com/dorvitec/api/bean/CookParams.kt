/*
 * Carries one cook request's settings: a device, a data type, a target time in seconds and a
 * target temperature, plus optional details of the chosen data.
 */
package com.dorvitec.api.bean

import java.io.Serializable

/**
 * Only deviceId and dataType have no defaults, so both must always be passed.
 */
data class CookParams(
    val deviceId: String?,
    var dataType: String,
    var targetCookSec: Int = 0,
    var targetTemp: String = "0",
    var dataId: String? = null,
    var dataImgUrl: String? = null,
    var dataName: String? = null,
    var presetLabelCode: String? = null
) : Serializable {
    override fun toString(): String {
        return "CookParams(deviceId=$deviceId, dataType=$dataType, targetCookSec=$targetCookSec, targetTemp=$targetTemp, dataId=$dataId, dataImgUrl=$dataImgUrl, dataName=$dataName, presetLabelCode=$presetLabelCode)"
    }
}
