/*
 * Starts user info sync and user setting sync as two independent coroutines in the caller's scope,
 * with the same login info and cache flag. execute returns without waiting for either one.
 */
package app.device2

import com.dorvitec.api.bean.ApiLoginInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginSyncTask(
    private val loginInfo: ApiLoginInfoBean,
    private val useCachedData: Boolean,
) {
    suspend fun execute(scope: CoroutineScope) {
        // 同步用户信息
        scope.launch {
            UserInfoSyncTask(loginInfo, useCachedData).execute()
        }

        // 同步用户设置
        scope.launch {
            UserSettingSyncTask(loginInfo, useCachedData).execute()
        }
    }
}
