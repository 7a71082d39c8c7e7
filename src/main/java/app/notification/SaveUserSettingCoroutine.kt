package app.notification

import api.ApiClient
import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiUserSettingBean
import kotlin.coroutines.cancellation.CancellationException

// 提交用户设置；失败时仅在调试模式下打印异常。
suspend fun saveUserSetting(setting: ApiUserSettingBean) {
    // Failures other than cancellation are caught here, so callers cannot tell whether the save succeeded.
    try {
        ApiClient.request<Any>(ServerApi, "app/user/setting/modify", setting)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        if (DebugFlags.alwaysDebug || DebugFlags.isDebug) e.printStackTrace()
    }
}
