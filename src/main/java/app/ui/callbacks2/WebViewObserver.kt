/*
 * Forwards app state changes to the web page in the fragment, with mode choosing how the value is
 * read. Connection-state lists, switch updates, event-bus strings and user info are each wrapped
 * as a JSON object with an action and params, then sent through sendEventToH5. Modes 3, 4 and
 * unlisted modes only schedule a refresh. BindResponse values count only when status is 2, and
 * most modes also require the fragment to be attached.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import app.core2.BindResponse
import app.device2.UserSessionManager
import app.config.AppGlobals
import app.time.logDebug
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
                // The whole list becomes the params array, e.g.
                // {"action":"bleConnectionState","params":[...]}.
                val data = o as List<*>
                fragment.h5Helper
                val response = hashMapOf<String, Any>()
                response["action"] = "bleConnectionState"
                response["params"] = data
                fragment.sendEventToH5(AppGlobals.gson.toJson(response), false)
            }
            1 -> {
                val now = o as BindResponse
                logDebug("blePermissionOrSwitchData:: data = ${now.data}", logTag = "acme_h5")
                if (now.status == 2) {
                    if (fragment.attached) {
                        // A null data value ends the handler without sending; otherwise params
                        // becomes {"isOpen":true} or {"isOpen":false}.
                        val data = now.data as Boolean? ?: return
                        fragment.h5Helper
                        val response = hashMapOf<String, Any>()
                        response["action"] = "bleSwitch"
                        response["params"] = hashMapOf("isOpen" to data)
                        fragment.sendEventToH5(AppGlobals.gson.toJson(response), false)
                    }
                }
            }
            2 -> {
                // A null string is dropped; any other string is sent as params, arriving as an
                // escaped JSON string rather than parsed JSON.
                val data = o as String? ?: return
                fragment.h5Helper
                val response = hashMapOf<String, Any>()
                response["action"] = "receiveEventBus"
                response["params"] = data
                fragment.sendEventToH5(AppGlobals.gson.toJson(response), false)
            }
            3 -> {
                val response = o as BindResponse
                if (response.status == 2) {
                    if (fragment.attached) fragment.scheduleRefresh()
                }
            }
            4 -> {
                val response = o as BindResponse
                if (response.status == 2) {
                    if (fragment.attached) fragment.scheduleRefresh()
                }
            }
            5 -> {
                val response = o as BindResponse
                if (response.status == 2) {
                    if (fragment.attached) {
                        fragment.h5Helper
                        val userlInfo = UserSessionManager.getUserInfoLiveData().getValueSafely() as ApiUserInfoBean?
                        val response = hashMapOf<String, Any>()
                        response["action"] = "userInfo"
                        val inner = hashMapOf<String, String>()
                        // Every field is a string, so the login flag becomes "true" or "false";
                        // missing user info or user id falls back to "".
                        inner["isSignIn"] = "${UserSessionManager.isLoggedIn()}"
                        inner["userName"] = userlInfo?.userName ?: ""
                        inner["email"] = userlInfo?.userEmail ?: ""
                        inner["userId"] = UserSessionManager.getLoginInfo()?.userId ?: ""
                        val token = UserSessionManager.getToken()
                        // An absent or empty token is sent as "none", so the page never gets an
                        // empty token.
                        inner["token"] = if (token.isNullOrEmpty()) "none" else token
                        response["params"] = inner
                        fragment.sendEventToH5(AppGlobals.gson.toJson(response), false)
                    }
                }
            }
            else -> {
                val response = o as BindResponse
                if (response.status == 2) {
                    if (fragment.attached) fragment.scheduleRefresh()
                }
            }
        }
    }
}
