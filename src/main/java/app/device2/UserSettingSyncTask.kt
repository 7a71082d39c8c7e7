/*
 * Takes the user setting from the login info or from the server. A setting that cannot sync is
 * applied locally. A syncable one, if the user is logged in, gets the local unit choices written
 * into it and is uploaded.
 */
package app.device2

import api.ApiClient
import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.ApiUserSettingBean

/**
 * 用户设置同步
 */
class UserSettingSyncTask(
    private val loginInfo: ApiLoginInfoBean,
    private val useCachedData: Boolean,
) {
    suspend fun execute() {
        try {
            val cached: ApiUserSettingBean? = if (useCachedData) loginInfo.setting else null
            // 刷新 UserSetting
            val setting = cached ?: ServerApi.fetchUserSetting()
            // In the syncable path the fetched setting is never applied locally. Local units win
            // and are pushed to the server instead.
            if (!setting.canSync) {
                UserSettings.applySettings(setting)
                return
            }
            // Upload failures are caught here, separately from fetch failures, and both are only
            // printed in debug or trace mode. When the user is not logged in, nothing happens.
            try {
                if (UserSessionManager.isLoggedIn()) {
                    // 写入本地单位设置到 UserSetting
                    setting.temperatureUnit = UserSettings.getTemperatureUnitText()
                    setting.lengthUnit = UserSettings.getLengthUnitText()
                    setting.weightUnit = UserSettings.getWeightUnitText()
                    // 上传 UserSetting
                    ApiClient.post(ServerApi, "app/user/setting/modify", setting)
                }
            } catch (t: Throwable) {
                if (DebugFlags.isDebug || DebugFlags.isTrace) t.printStackTrace()
            }
        } catch (t: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isTrace) t.printStackTrace()
        }
    }
}
