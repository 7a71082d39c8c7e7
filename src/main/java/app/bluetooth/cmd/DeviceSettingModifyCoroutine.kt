/*
 * Applies a unit-system change sent by a device. It parses the setting JSON, derives one
 * US-or-metric flag from it and logs that flag. It then sets all three local unit preferences to
 * match and, for a logged-in user, saves them to the server in the background.
 */
package app.bluetooth.cmd

import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.device2.SaveUserSettingCoroutine
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.log.DebugLogger
import com.dorvitec.api.bean.ApiUserSettingBean
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Does nothing for null input; the save itself runs in a separate MainScope, not in the receiver
 * scope.
 */
suspend fun CoroutineScope.modifyDeviceSetting(settingJson: String?) {
    if (settingJson != null) {
        val gson = AppGlobals.gson
        val cmdData: BtWTCmdData.DeviceSettingModify =
            gson.fromJson(settingJson, DeviceSettingModifyToken().type)
        // Only the first non-empty unit decides the flag, checked in the order temperature,
        // length, weight. Example: temperatureUnit "C" with lengthUnit "inch" gives false, because
        // temperature is checked first. Any other non-empty value also means false, and all-empty
        // units leave the flag null.
        var isUs: Boolean? = null
        if (!cmdData.temperatureUnit.isNullOrEmpty()) {
            isUs = cmdData.temperatureUnit == "F"
        } else if (!cmdData.lengthUnit.isNullOrEmpty()) {
            isUs = cmdData.lengthUnit == "inch"
        } else if (!cmdData.weightUnit.isNullOrEmpty()) {
            isUs = cmdData.weightUnit == "oz"
        }
        // The text goes to DebugLogger and the file log only under their debug switches, while
        // LogDispatcher is called every time.
        run {
            val text = "device Setting Modify isUs $isUs"
            // 调试开关关闭时分发空消息
            var msg = ""
            if (DebugFlags.isDebug || DebugFlags.isVerbose) {
                msg = text
                DebugLogger.log(msg + " (" + Thread.currentThread() + ")")
            }
            LogDispatcher.handler.invoke(LogLevel.DEBUG, msg)
            if (LogConfig.isDebug()) FileLog.write(text + " (" + Thread.currentThread() + ")")
        }
        // A null flag means no unit was sent, so the settings and the server stay untouched.
        if (isUs != null) {
            // One flag drives all three units, so a device cannot set them separately.
            UserSettings.instance.isFahrenheit = isUs
            UserSettings.instance.isInchUnit = isUs
            UserSettings.instance.isWeightOunce = isUs
            // The server bean reads its unit texts back from UserSettings after the update, so it
            // carries the values just set.
            val cmd = ApiUserSettingBean()
            cmd.temperatureUnit = UserSettings.instance.getTemperatureUnitText()
            cmd.lengthUnit = UserSettings.instance.getLengthUnitText()
            cmd.weightUnit = UserSettings.instance.getWeightUnitText()
            if (UserSessionManager.isLoggedIn()) {
                // Because the save is launched in a fresh MainScope, this function returns before
                // it finishes, and cancelling the caller's scope does not stop it.
                MainScope().launch { SaveUserSettingCoroutine(cmd).save() }
            }
        }
    }
}
