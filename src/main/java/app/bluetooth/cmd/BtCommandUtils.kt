/*
 * Holds shared LiveData for Bluetooth device traffic and turns raw JSON command strings into
 * BtDirectCommands objects. parseCommand reads cmdType and cmdData from the envelope. It then
 * either deserializes cmdData into a class the caller gives, or picks a BtWTCmdData type by
 * matching cmdType against the keys from DeviceTypes and then against a fixed set of literal
 * types. isDeviceBound checks the current device list held by DeviceListManager. The two lazy
 * LiveData holders are created on first access and then shared through the accessor properties.
 */
package app.bluetooth.cmd

import androidx.lifecycle.MutableLiveData
import app.config.AppGlobals
import app.device2.DeviceListManager
import app.device2.DeviceAlertKeys
import app.device2.DeviceTypes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtDirectCommands
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import org.json.JSONObject
import state.cache.LiveDataUtils

object BtCommandUtils {

    /**
     * Created on the first read of value; cmdLiveData casts this same instance, so both names
     * refer to one LiveData.
     */
    @JvmField
    val stateLiveData: Lazy<MutableLiveData<Any?>> = lazy<MutableLiveData<Any?>>() {
        MutableLiveData<Any?>()
    }
    /**
     * Device messages received over Bluetooth, each a ReduceBean.CmdTypeDataBean (posted by
     * MultiTypeWrapper): the state LiveData above, which the connecting page watches for the
     * device's status report.
     */
    @Suppress("UNCHECKED_CAST")
    val cmdLiveData: MutableLiveData<Any> get() = stateLiveData.value as MutableLiveData<Any>

    /** The Wi-Fi list a device reported (BT:WIFI:List), or null when it sent none: the event the Wi-Fi search page observes. */
    val wifiListLiveData: MutableLiveData<Any?> get() = eventLiveData.value

    /**
     * Backing LiveData for wifiListLiveData, created lazily once so every observer shares the same
     * instance.
     */
    @JvmField
    val eventLiveData: Lazy<MutableLiveData<Any?>> = lazy<MutableLiveData<Any?>>() {
        MutableLiveData<Any?>()
    }

    /**
     * 判断设备是否已绑定
     * @param deviceId 设备ID
     * @return true表示设备已绑定，false表示未绑定
     */
    @JvmStatic
    fun isDeviceBound(deviceId: String): Boolean {
                // Reads the current device list snapshot; a null list makes the method return
                // false.
                val deviceList: MutableList<MqttDeviceInfoBean>? =
            LiveDataUtils.getValue(DeviceListManager.deviceListLiveData) as MutableList<MqttDeviceInfoBean>?
        if (deviceList != null) {
            for (device in deviceList) {
                // The first device with a matching ID decides the answer; later entries with the
                // same ID are never checked.
                if (device.deviceId == deviceId) {
                    // Only the exact, case-sensitive string "bind" counts as bound; any other
                    // status, including null, gives false.
                    return device.bindStatus == "bind"
                }
            }
        }
        // Reached for a null list or when no device has this ID.
        return false
    }

    /**
     * 根据命令类型和原始数据，通过自定义的解析方法，解析成具体命令类，命令类需继承[BtDirectCommands]
     * @param classToReturn 返回的类型
     * @param rawCmd 原始字符串数据
     */
    @JvmStatic
    fun parseCommand(classToReturn: Class<*>?, rawCmd: String?): BtDirectCommands? {
        // A null raw string yields null without any parsing.
        if (rawCmd == null) return null

        // org.json throws JSONException here if rawCmd is not a JSON object, and that exception
        // reaches the caller.
        val jsonObj = JSONObject(rawCmd)

        // 命令类型
        val cmdType = if (jsonObj.has("cmdType")) {
            jsonObj.getString("cmdType")
        } else {
            null
        }

        // 命令数据
        if (jsonObj.has("cmdData")) {
            // Without a cmdData field the method falls through to return null, whatever cmdType
            // is.
            val gson: Gson
            val cmdData = jsonObj.getString("cmdData")
            // A class given by the caller bypasses all cmdType routing and uses a fresh default
            // Gson rather than AppGlobals.gson.
            if (classToReturn != null) { // 已设定返回类型
                gson = GsonBuilder().create()

                val tmp = gson.fromJson(cmdData, classToReturn)
                // A parsed object that is not a BtDirectCommands is discarded and null returned; a
                // null parse result passes this check and comes back as null.
                if (tmp is BtDirectCommands?) {
                    return tmp
                }
                return null
            } else {
                // Routing order is status report, probe search, cooking action, alert dismiss and
                // setting modify keys, then the literal command types, so a cmdType equal to
                // several keys takes the first match. Example: cmdType "BT:apply:trust" that
                // equals none of the keys falls through to the when and is parsed as ApplyTrust.
                var r: BtDirectCommands?
                var cmdKeys: DeviceAlertKeys?
                cmdKeys = DeviceTypes.getKeysByPrefix(cmdType)
                // The key set is looked up from cmdType, and this branch is taken only when the
                // found key equals cmdType exactly, not merely when it shares the prefix.
                if (cmdKeys != null && cmdKeys.statusReportKey == cmdType) { // 蓝牙状态数据命令解析
                    r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.StatusReport?>(
                        cmdData,
                        StatusReportToken().type
                    )
                    return r
                } else {
                    // Each later branch repeats the lookup with the same cmdType before comparing
                    // its own key.
                    cmdKeys = DeviceTypes.getKeysByPrefix(cmdType)
                    if (cmdKeys != null && cmdKeys.probeSearchKey == cmdType) {  // 探针搜索命令解析
                        r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.ProbeSearch?>(
                            cmdData,
                            ProbeSearchToken().type
                        )
                        return r
                    } else {
                        cmdKeys = DeviceTypes.getKeysByPrefix(cmdType)
                        if (cmdKeys != null && cmdKeys.cookingActionKey == cmdType) { // 烹饪动作命令解析
                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.CookingAction?>(
                                cmdData,
                                CookingActionToken().type
                            )
                            return r
                        } else {
                            cmdKeys = DeviceTypes.getKeysByPrefix(cmdType)
                            if (cmdKeys != null && cmdKeys.alertDismissKey == cmdType) { // 命令解析
                                r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.AlertDismiss?>(
                                    cmdData,
                                    AlertDismissToken().type
                                )
                                return r
                            } else {
                                cmdKeys = DeviceTypes.getKeysByPrefix(cmdType)
                                if (cmdKeys != null && cmdKeys.settingModifyKey == cmdType) { // 设备设定值修改命令解析
                                    r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.SettingModify?>(
                                        cmdData,
                                        SettingModifyToken().type
                                    )
                                    return r
                                } else {
                                    // Literal command types checked only after none of the device
                                    // keys matched; any other cmdType yields null.
                                    when (cmdType) {
                                        "BT:user:unbind" -> {
                                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.BTUnbind?>(
                                                cmdData,
                                                BtUnbindToken().type
                                            )
                                            return r
                                        }

                                        "BT:cooking:data" -> {
                                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.BTCookingData?>(
                                                cmdData,
                                                BtCookingDataToken().type
                                            )
                                            return r
                                        }

                                        "BT:apply:trust" -> {
                                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.ApplyTrust?>(
                                                cmdData,
                                                ApplyTrustToken().type
                                            )
                                            return r
                                        }

                                        "device:cmd:receipt" -> {
                                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.BtReceipt?>(
                                                cmdData,
                                                BtReceiptToken().type
                                            )
                                            return r
                                        }

                                        "device:user:unbind" -> {
                                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.DeviceUnbind?>(
                                                cmdData,
                                                DeviceUnbindToken().type
                                            )
                                            return r
                                        }

                                        "BT:cooking:data:request" -> {
                                            r = app.config.AppGlobals.gson.fromJson<BtWTCmdData.CookingDataRequest?>(
                                                cmdData,
                                                CookingDataRequestToken().type
                                            )
                                            return r
                                        }

                                        else -> return null
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when cmdData is missing.
        return null
    }
}
