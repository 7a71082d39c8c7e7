package com.dorvitec.ui.module.bt_direct.wt_cmd

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class BtWTCmdData {

    /** Status report */
    @Keep
    class StatusReport(
        val batteryStatus: String? = null,
        val batteryValue: Double? = null,
        val connectStatus: String? = null,
        val globalStatus: String? = null,
        val probes: List<Probe>? = null,
        val screenSleepTime: Double? = null,
        val wifiRssi: Double? = null,
        val hasWifiConfig: Boolean? = null,
        val lastSetTemperature: Long? = null,
    ) : BtDirectCommands()

    /** WiFi request */
    @Keep
    class WifiRequest : BtDirectCommands()

    /** WiFi network entry */
    @Keep
    data class WifiBean(
        @SerializedName("SSID")
        val ssid: String? = null,
        val connected: Boolean? = null,
        val pwLen: Int? = null,
        val rssi: Int? = null,
    )

    /** Setting modify */
    @Keep
    data class SettingModify(
        val screenSleepTime: Int? = null,
        val language: String? = null,
        val lengthUnit: String? = null,
        val temperatureUnit: String? = null,
        val weightUnit: String? = null,
        val screenBrightness: String? = null,
        val volume: String? = null,
        val readyNotification: Int? = null,
    ) : BtDirectCommands() {
        /**
         * Empty; it lets extension functions declared on SettingModify.Companion be called as
         * SettingModify.name().
         */
        companion object
    }


}
