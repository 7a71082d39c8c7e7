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

    /** One probe in a status report (no field of it is read) */
    @Keep
    class Probe

    /** Probe search (device key :probe:search) */
    @Keep
    class ProbeSearch : BtDirectCommands()

    /** Probe list request (BT:Probe:Request) */
    @Keep
    class ProbeRequest : BtDirectCommands()

    /** Cooking action (device key :cooking:action) */
    @Keep
    class CookingAction : BtDirectCommands()

    /** Alert dismiss (device key :alert:dismiss) */
    @Keep
    class AlertDismiss : BtDirectCommands()

    /** Unbind from the app side (BT:user:unbind) */
    @Keep
    class BTUnbind : BtDirectCommands()

    /** Unbind reported by the device (device:user:unbind) */
    @Keep
    class DeviceUnbind : BtDirectCommands()

    /** Cooking data (BT:cooking:data) */
    @Keep
    class BTCookingData : BtDirectCommands()

    /** Cooking data request (BT:cooking:data:request) */
    @Keep
    class CookingDataRequest : BtDirectCommands()

    /** Device status request (device:status:request) */
    @Keep
    class DeviceStatusRequest : BtDirectCommands()

    /** Wi-Fi network and password to configure (BT:Config:WIFI) */
    @Keep
    data class ConfigWifi(
        @SerializedName("SSID")
        val ssid: String? = null,
        val password: String? = null,
    ) : BtDirectCommands()

    /** Pairing result sent to the device (BT:Pair:Result) */
    @Keep
    data class PairResult(val result: String? = null) : BtDirectCommands()

    /** Trust request with the user's units (BT:apply:trust) */
    @Keep
    data class ApplyTrust(
        val userId: String? = null,
        val phoneModel: String? = null,
        val mode: String? = null,
        val lengthUnit: String? = null,
        val temperatureUnit: String? = null,
        val weightUnit: String? = null,
    ) : BtDirectCommands()

    /** Units the device changed (device:setting:modify) */
    @Keep
    data class DeviceSettingModify(
        val lengthUnit: String? = null,
        val temperatureUnit: String? = null,
        val weightUnit: String? = null,
    ) : BtDirectCommands()

    /** Receipt with its result only */
    @Keep
    data class BtReceiptOnlyResult(val result: String? = null) : BtDirectCommands()

    /** Receipt of a command (device:cmd:receipt), with the device settings it reports */
    @Keep
    data class BtReceipt(
        val cmdId: String? = null,
        val cmdName: String? = null,
        val result: String? = null,
        val cmdError: Int? = null,
        val errorReason: String? = null,
        val deviceLang: String? = null,
        val screenSleepTime: Int? = null,
        val screenBrightness: String? = null,
        val volume: String? = null,
        val readyNotification: Int? = null,
    ) : BtDirectCommands() {
        /** Succeeded: the receipt is for [cmdName] and its result is success. */
        fun checkSuc(cmdName: String): Boolean = this.cmdName == cmdName && result == BtDirectCommands.RESULT_SUC
    }
}
