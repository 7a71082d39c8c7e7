/*
 * Changes either the user name (type 1) or a device's name (type 2) from a coroutine on
 * AppGlobals.mainScope, reporting loading, value or error through liveData. The trimmed name is
 * stored in deviceName before the request starts. Failures are logged in debug builds and shown as
 * a toast unless they are a cancellation or an expired token.
 */
package app.user

import app.R
import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.toast2.Toast
import app.toast2.ToastBuilder
import app.viewmodel.lazyUnsafe
import api.ApiClient
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import kotlinx.coroutines.launch
import state.cache.LiveDataUtils

class DeviceNameViewModel : BaseViewModel() {

    /**
     * Passes the name as getUserInfo's second argument and stores the returned bean in
     * UserSessionManager before returning it.
     */
    private suspend fun updateUserInfo(deviceName: String): ApiUserInfoBean {
        return ServerApi.getUserInfo(null, deviceName).also {
            UserSessionManager.setUserInfo(it)
        }
    }

    val liveData by lazyUnsafe(LiveDataFactory)

    @JvmField
    var deviceName = ""

    fun updateName(type: Int, newValue: String, deviceId: String?) {
        val name = newValue.trim()
        // Set before the request, so it keeps the new name even if the request fails.
        this.deviceName = name
        AppGlobals.mainScope.launch {
            val dataHolder = liveData
            LiveDataUtils.setLoading(dataHolder)
            // runCatching catches every Throwable, coroutine cancellation included, so the failure
            // branch also runs on cancel.
            runCatching {
                when (type) {
                    // only the user name change shows a success toast
                    1 -> updateUserInfo(name).also {
                        ToastBuilder().apply {
                            this.type = "success"
                            bindToTopActivity()
                            text = AppGlobals.getFormattedString(R.string.modify_success)
                            show()
                        }
                    }
                    // A null deviceId skips the request, and a plain Any() is published as the
                    // success value.
                    2 -> if (deviceId == null) {
                        Any()
                    } else {
                        ApiClient.request(
                            ServerApi, "app/device/name/modify",
                            hashMapOf("deviceId" to deviceId, "deviceName" to name)
                        )
                    }
                    else -> throw IllegalArgumentException("error type: $type")
                }.also {
                    LiveDataUtils.setValue(dataHolder, it)
                }
            }.onFailure {
                if (DebugFlags.enabled || DebugFlags.verbose)
                    it.printStackTrace()
                // For example, "Job was cancelled" or a DorvitecTokenExpiredException shows no
                // toast, but the error is still set. A null message passes this check.
                if (it.message?.contains("Job was cancelled") != true && (it !is DorvitecTokenExpiredException))
                    Toast.showTextToast(it.message)
                LiveDataUtils.setError(dataHolder, it.message)
            }
        }
    }

}
