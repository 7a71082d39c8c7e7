/*
 * Runs startup work in a fixed order: it refreshes the app dictionary cache and the device model
 * list, then starts a settings refresh in the given scope. Next it fetches login info. A missing
 * or blank token clears the session. Otherwise it saves the login, sets the user info and loads
 * the device list from cached JSON. User info and the device list are only touched after the login
 * has been saved.
 */
package app.device2

import android.util.Log
import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import app.core.CacheTableRepository
import app.device3.DeviceModelCache
import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 早期初始化（赶早期）
 */
class EarlyInitTask(
    private val forceRefresh: Boolean,
    private val deviceModels: List<*>?,
    private val notifyChanges: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The first two blocks catch any Throwable, so a failure there cannot stop the login restore.
     * The login fetch, the cache read and the JSON parse below are not wrapped, so a failure in
     * any of them ends invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        run {
            Log.d("dorvitec_app", "initEarly DeviceImagesConst updateDeviceModelList cache")
            try {
                UserSessionManager.updateAppDictCache(forceRefresh, deviceModels)
            } catch (e: Throwable) {
                if (DebugFlags.isDebug || DebugFlags.isTrace) e.printStackTrace()
            }
        }

        run {
            try {
                DeviceModelCache.fetchModels()
            } catch (e: Throwable) {
                if (DebugFlags.isDebug || DebugFlags.isTrace) e.printStackTrace()
            }

            // This refresh runs concurrently and is not awaited, so it may still be running after
            // invoke returns.
            scope.launch {
                SettingsRefreshTask(notifyChanges).execute()
            }
        }

        val loginInfo: ApiLoginInfoBean?
        run {
            loginInfo = ServerApi.fetchLoginInfo()
            // A null token and a whitespace-only token are both treated as logged out.
            if (loginInfo == null || loginInfo.token.let { it == null || it.isBlank() }) {
                UserSessionManager.clearUserInfo()
            } else {
                UserSessionManager.saveLoginInfo(loginInfo, false)

                run {
                    // 根据默认登录用户,初始化对应userInfo
                    run {
                        run {
                            // runCatching turns a failed fetch into null, so the user embedded in
                            // loginInfo is used instead. For example, a network error leads to
                            // setUserInfo(loginInfo.user).
                            val userInfo: ApiUserInfoBean? = runCatching {
                                ServerApi.fetchUserInfo()
                            }.let {
                                if (DebugFlags.isDebug || DebugFlags.isTrace) it.exceptionOrNull()?.printStackTrace()
                                it.getOrNull()
                            }
                            UserSessionManager.setUserInfo(userInfo ?: loginInfo.user)
                        }
                    }
                }

                // 同步加载设备列表
                run {
                    // 使用缓存中的数据,在当前线程解析json
                    var response: List<MqttDeviceInfoBean>? = null
                    run {
                        // If there is no cache entry, or its content is null, response stays null
                        // and is still passed to updateDeviceList.
                        val flg =
                            CacheTableRepository.findCache("CACHE_URL_DEVICE_LIST", "EMPTY_URL_ID")

                        // 解析缓存数据
                        flg?.content?.let {
                            val dataTypeToken =
                                object : TypeToken<List<MqttDeviceInfoBean>?>() {}
                            // The TypeToken keeps the list's element type for Gson. Malformed JSON
                            // throws here, and nothing catches it.
                            response = AppGlobals.gson.fromJson<List<MqttDeviceInfoBean>>(it, dataTypeToken.type)
                        }
                    }
                    DeviceListManager.updateDeviceList(response, false)
                }
            }
        }
    }
}
