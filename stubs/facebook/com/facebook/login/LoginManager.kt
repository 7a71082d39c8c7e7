// Stand-in for the Facebook Android SDK's LoginManager: see ../Facebook.kt.
package com.facebook.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import org.json.JSONObject
import kotlin.random.Random

/** The result of a Facebook login: the account's id and its access token. */
class LoginResult(val userId: String, val accessToken: String)

class LoginManager private constructor() {
    private val callbacks = HashMap<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    /**
     * Signs in the made-up Facebook user of this run: the callback registered under
     * [callbackManager] gets, on the main thread as the SDK delivers it, the user's id and a token
     * in the form of Facebook's authentication token (a JWT whose claims name the user; unsigned).
     */
    fun logIn(activity: Activity, callbackManager: CallbackManager, permissions: Collection<String>) {
        val claims = JSONObject().put("iss", "https://www.facebook.com").put("sub", userId)
            .put("name", "Facebook User").put("email", "$userId@facebook.standin.test")
        val token = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims)
            .joinToString(".", postfix = ".") { Base64.encodeToString(it.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        val callback = callbacks[callbackManager] ?: return
        Handler(Looper.getMainLooper()).post { callback.onSuccess(LoginResult(userId, token)) }
    }

    fun logOut() = Unit

    companion object {
        private val instance = LoginManager()

        /** The made-up Facebook account of this run. */
        private val userId = (100000000000000L + Random.nextLong(900000000000000L)).toString()

        fun getInstance(): LoginManager = instance
    }
}
