/*
 * Carries device settings for the server; each field defaults to null, so any setting left unset
 * stays null.
 */
package com.dorvitec.api.bean

data class SelsariaTrustSyncToServerInfo(
    val deviceLang: String? = null, //语言选择
    val screenSleepTime: Int? = null,//屏幕休眠时间
    val screenBrightness: String? = null,//屏幕亮度
    val volume: String? = null,//音量
    val readyNotification: Int? = null,//预热结束通知
) {
    /**
     * Prints only the values, in declaration order, with no field names.
     */
    override fun toString(): String {
        return "SelsariaTrustSyncToServerInfo: $deviceLang, $screenSleepTime, $screenBrightness, $volume, $readyNotification"
    }
}
