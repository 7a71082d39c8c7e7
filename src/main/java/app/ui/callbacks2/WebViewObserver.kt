package app.ui.callbacks2

import androidx.lifecycle.Observer
import app.core2.BindResponse
import app.device2.UserSessionManager
import app.time.logd
import app.util.asJson
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import state.cache.getValueSafely

class WebViewObserver(
    private val fragment: DorvitecWebViewExFragment,
    private val mode: Int,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                val data = o as List<*>
                fragment.jsBridge()
                val response = hashMapOf<String, Any>()
                response["action"] = "bleConnectionState"
                response["params"] = data
                fragment.sendEventToH5(response.asJson(), isCloseAction = false)
            }
            1 -> {
                val now = o as BindResponse
                logd(2, "blePermissionOrSwitchData:: data = ${now.b}", null, "acme_h5")
                if (now.a == 2) {
                    if (fragment.isWebReady) {
                        val data = now.b as Boolean? ?: return
                        fragment.jsBridge()
                        val response = hashMapOf<String, Any>()
                        response["action"] = "bleSwitch"
                        response["params"] = hashMapOf("isOpen" to data)
                        fragment.sendEventToH5(response.asJson(), isCloseAction = false)
                    }
                }
            }
            2 -> {
                val data = o as String? ?: return
                fragment.jsBridge()
                val response = hashMapOf<String, Any>()
                response["action"] = "receiveEventBus"
                response["params"] = data
                fragment.sendEventToH5(response.asJson(), isCloseAction = false)
            }
            3 -> {
                val response = o as BindResponse
                if (response.a == 2) {
                    if (fragment.isWebReady) fragment.scheduleRefresh()
                }
            }
            4 -> {
                val response = o as BindResponse
                if (response.a == 2) {
                    if (fragment.isWebReady) fragment.scheduleRefresh()
                }
            }
            5 -> {
                val response = o as BindResponse
                if (response.a == 2) {
                    if (fragment.isWebReady) {
                        fragment.jsBridge()
                        val userlInfo = UserSessionManager.getUserInfoLiveData().getValueSafely() as ApiUserInfoBean?
                        val response = hashMapOf<String, Any>()
                        response["action"] = "userInfo"
                        val inner = hashMapOf<String, String>()
                        inner["isSignIn"] = "${UserSessionManager.isLoggedIn()}"
                        inner["userName"] = userlInfo?.userName ?: ""
                        inner["email"] = userlInfo?.userEmail ?: ""
                        inner["userId"] = UserSessionManager.getLoginInfo()?.userId ?: ""
                        val token = UserSessionManager.getToken()
                        inner["token"] = if (token.isNullOrEmpty()) "none" else token
                        response["params"] = inner
                        fragment.sendEventToH5(response.asJson(), isCloseAction = false)
                    }
                }
            }
            else -> {
                val response = o as BindResponse
                if (response.a == 2) {
                    if (fragment.isWebReady) fragment.scheduleRefresh()
                }
            }
        }
    }
}
