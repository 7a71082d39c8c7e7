/*
 * Builds the JSON text of Bluetooth commands for one device and wraps it in a
 * ReduceBean.CmdTypeDataBean. buildCmd picks a payload class from the command type. It checks the
 * device-specific keys from DeviceTypes.getKeysByPrefix first, then a set of fixed type strings.
 * It parses dataJson into that class and wraps it in a BtSendCmd with a fresh sequence number and
 * two timestamps. The result is turned into text by either AppGlobals.gson or
 * AppGlobals.gsonNullable. The sequence counter is the only shared state, and every branch draws
 * from it through nextCmdSeqNo; randomCmdId stands apart and only makes ids.
 */
package app.bluetooth.cmd

import app.config.AppGlobals
import app.config.DebugFlags
import app.device2.DeviceTypes
import app.viewmodel.keyedDefault
import com.google.gson.JsonParser
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtSendCmd
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import java.util.Locale
import java.util.UUID

object BtCmdFactory {

    /**
     * Counter behind nextCmdSeqNo, read and written through the keyedDefault delegate under the
     * key CmdSeqNoId with a default of 0.
     */
    private var mCmdSeqNoId by keyedDefault(0L, "CmdSeqNoId")

    /**
     * Returns a new random UUID with its four hyphens removed, so the 36-character canonical form
     * becomes 32 lowercase hex characters, for example 123e4567-e89b-... becomes 123e4567e89b....
     */
    @JvmStatic
    fun randomCmdId(): String {
        return UUID.randomUUID().toString().lowercase(Locale.getDefault()).replace("-", "").replace("_", "")
    }

    /**
     * Builds one command for deviceId. A null dataJson leaves the payload null in every branch.
     * cmdStr is null only when serialization throws; a parse error from fromJson or JsonParser
     * happens outside the try blocks and reaches the caller.
     */
    fun buildCmd(
        deviceId: String,
        deviceType: String,
        cmdId: String,
        cmdType: String,
        dataJson: String?,
    ): ReduceBean.CmdTypeDataBean {
        // Branches are tested from top to bottom, so a type string that matched both a device key
        // and a fixed string would take the device-key branch. When getKeysByPrefix returns null,
        // each safe-call comparison becomes null == cmdType, which is false for the non-null
        // cmdType, so control falls through to the fixed strings.
        val cmdStr: String? = when {

            DeviceTypes.getKeysByPrefix(cmdType)?.statusReportKey == cmdType -> {
                // The sequence number is drawn before parsing and serializing, so a command whose
                // JSON later fails still advances the counter.
                val seqNo = nextCmdSeqNo()
                val currentTimeMillis = System.currentTimeMillis()
                // Integer division truncates, so 12_345 ms gives 12 s; both values come from the
                // same clock read and therefore always agree.
                val tsSeconds = currentTimeMillis / 1000
                // The anonymous TypeToken subclass captures StatusReport as the target type; a
                // null dataJson skips parsing entirely.
                val data = dataJson?.let { json ->
                    AppGlobals.gson.fromJson<BtWTCmdData.StatusReport>(json, object : com.google.gson.reflect.TypeToken<BtWTCmdData.StatusReport>() {}.type)
                }
                // Arguments are positional, so their order must match the BtSendCmd constructor;
                // every branch passes them in this same order.
                val btCmd = BtSendCmd(
                    cmdId, seqNo, cmdType,
                    currentTimeMillis, tsSeconds,
                    deviceId, deviceType, data,
                )
                // A serialization failure is swallowed: the stack trace prints only when debug or
                // verbose output is enabled, and cmdStr becomes null.
                try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                    if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                    null
                }
            }

            // Probe search goes through the same pipeline as status reports, with ProbeSearch as
            // the payload type and the plain Gson for output.
            DeviceTypes.getKeysByPrefix(cmdType)?.probeSearchKey == cmdType -> {
                val seqNo = nextCmdSeqNo()
                val currentTimeMillis = System.currentTimeMillis()
                val tsSeconds = currentTimeMillis / 1000
                val data = dataJson?.let { json ->
                    AppGlobals.gson.fromJson<BtWTCmdData.ProbeSearch>(json, object : com.google.gson.reflect.TypeToken<BtWTCmdData.ProbeSearch>() {}.type)
                }
                val btCmd = BtSendCmd(
                    cmdId, seqNo, cmdType,
                    currentTimeMillis, tsSeconds,
                    deviceId, deviceType, data,
                )
                try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                    if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                    null
                }
            }

            // Alert dismissals parse their data as AlertDismiss before it is wrapped.
            DeviceTypes.getKeysByPrefix(cmdType)?.alertDismissKey == cmdType -> {
                val seqNo = nextCmdSeqNo()
                val currentTimeMillis = System.currentTimeMillis()
                val tsSeconds = currentTimeMillis / 1000
                val data = dataJson?.let { json ->
                    AppGlobals.gson.fromJson<BtWTCmdData.AlertDismiss>(json, object : com.google.gson.reflect.TypeToken<BtWTCmdData.AlertDismiss>() {}.type)
                }
                val btCmd = BtSendCmd(
                    cmdId, seqNo, cmdType,
                    currentTimeMillis, tsSeconds,
                    deviceId, deviceType, data,
                )
                // Alert dismissals use the null-writing Gson, as do probe requests, unbinding and the fallback
                // branch; every other type uses toJson.
                try { AppGlobals.gsonNullable.toJson(btCmd) } catch (e: Throwable) {
                    if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                    null
                }
            }

            // Setting changes parse as SettingModify and are written with the plain Gson; this is
            // the last device-key check before the fixed strings.
            DeviceTypes.getKeysByPrefix(cmdType)?.settingModifyKey == cmdType -> {
                val seqNo = nextCmdSeqNo()
                val currentTimeMillis = System.currentTimeMillis()
                val tsSeconds = currentTimeMillis / 1000
                val data = dataJson?.let { json ->
                    AppGlobals.gson.fromJson<BtWTCmdData.SettingModify>(json, object : com.google.gson.reflect.TypeToken<BtWTCmdData.SettingModify>() {}.type)
                }
                val btCmd = BtSendCmd(
                    cmdId, seqNo, cmdType,
                    currentTimeMillis, tsSeconds,
                    deviceId, deviceType, data,
                )
                try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                    if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                    null
                }
            }

            else -> when (cmdType) {

                "BT:Probe:Request" -> {
                    // Reached only when no device key matched. This case and the ones after it
                    // compare cmdType by exact, case-sensitive string equality.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.ProbeRequest>(json, object : com.google.gson.reflect.TypeToken<BtWTCmdData.ProbeRequest>() {}.type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gsonNullable.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                "BT:user:unbind" -> {
                    // Unbind data parses as BTUnbind.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.BTUnbind>(json, object : com.google.gson.reflect.TypeToken<BtWTCmdData.BTUnbind>() {}.type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gsonNullable.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                "BT:Config:WIFI" -> {
                    // The Wi-Fi config branch uses the named ConfigWifiTypeToken class instead of
                    // an anonymous subclass; both give Gson the same target type.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.ConfigWifi>(json, ConfigWifiTypeToken().type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                "BT:apply:trust" -> {
                    // Trust requests parse through ApplyTrustTypeToken and are written with the
                    // plain Gson.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.ApplyTrust>(json, ApplyTrustTypeToken().type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                "BT:Pair:Result" -> {
                    // Pair results parse through PairResultTypeToken.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.PairResult>(json, PairResultTypeToken().type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                "device:status:request" -> {
                    // Device status requests parse through DeviceStatusRequestTypeToken.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.DeviceStatusRequest>(json, DeviceStatusRequestTypeToken().type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                "BT:WIFI:request" -> {
                    // Wi-Fi requests parse through WifiRequestTypeToken; this is the last named
                    // type before the fallback.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    val data = dataJson?.let { json ->
                        AppGlobals.gson.fromJson<BtWTCmdData.WifiRequest>(json, WifiRequestTypeToken().type)
                    }
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gson.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }

                else -> {
                    // Fallback: parse raw JSON data as JsonElement and use the null-writing Gson.
                    val seqNo = nextCmdSeqNo()
                    val currentTimeMillis = System.currentTimeMillis()
                    val tsSeconds = currentTimeMillis / 1000
                    // Whitespace-only text is treated like null. Anything else is parsed as a
                    // generic JsonElement, so unknown command types keep whatever structure the
                    // caller sent.
                    val data = if (dataJson != null && dataJson.isNotBlank()) JsonParser.parseString(dataJson) else null
                    val btCmd = BtSendCmd(
                        cmdId, seqNo, cmdType,
                        currentTimeMillis, tsSeconds,
                        deviceId, deviceType, data,
                    )
                    try { AppGlobals.gsonNullable.toJson(btCmd) } catch (e: Throwable) {
                        if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) e.printStackTrace()
                        null
                    }
                }
            }
        }
        // deviceId and cmdType pass through unchanged next to the command text, which may be null.
        return ReduceBean.CmdTypeDataBean(cmdStr, deviceId, cmdType)
    }

    /**
     * Synchronized on the BtCmdFactory object, so the increment and read below don't interleave
     * between threads calling this method. Starting from 0, the first call returns 1 and the next
     * returns 2.
     */
    @Synchronized
    fun nextCmdSeqNo(): Long {
        mCmdSeqNoId += 1L
        return mCmdSeqNoId
    }
}
