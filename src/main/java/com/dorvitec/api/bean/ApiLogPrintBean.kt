/*
 * Carries an API error's code, reason, message and device serial for logging.
 */
package com.dorvitec.api.bean

import json.GsonProvider
import androidx.annotation.Keep

/**
 *    desc   : api接口异常日志
 */
@Keep
data class ApiLogPrintBean(
    val errorCode: String,
    var errorReason: String?,
    val message: String,
    val deviceSN: String
) {
    /**
     * Serializes all four fields to JSON with GsonProvider's Gson.
     */
    fun toLogContent(): String {
        return GsonProvider.getGson().toJson(this)
    }
}
