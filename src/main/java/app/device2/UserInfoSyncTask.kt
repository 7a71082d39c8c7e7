/*
 * Sets the session's user info. It uses the user embedded in the login info when cached data is
 * allowed and that user is present, and otherwise refreshes the user info from the server.
 */
package app.device2

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.ApiUserInfoBean

/**
 * 用户信息同步
 */
class UserInfoSyncTask(
    private val loginInfo: ApiLoginInfoBean,
    private val useCachedData: Boolean,
) {
    suspend fun execute() {
        try {
            // If useCachedData is false, or loginInfo.user is null, the server is called. Any
            // failure is only printed in debug or trace mode and leaves the session's user
            // unchanged.
            val cached: ApiUserInfoBean? = if (useCachedData) loginInfo.user else null
            // 刷新 UserInfo
            val userInfo = cached ?: ServerApi.refreshUserInfo()
            // 写入 UserInfo 到 UserSessionManager
            UserSessionManager.setUserInfo(userInfo)
        } catch (t: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isTrace) t.printStackTrace()
        }
    }
}
