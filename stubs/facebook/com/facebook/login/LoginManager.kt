// Stand-in for the Facebook Android SDK's LoginManager: see ../Facebook.kt.
package com.facebook.login

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

/** The result of a Facebook login: the account's id and its access token. */
class LoginResult(val userId: String, val accessToken: String)

class LoginManager private constructor() {
    private val callbacks = HashMap<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    /** Always fails: there is no Facebook app or service behind this stand-in. */
    fun logIn(activity: Activity, callbackManager: CallbackManager, permissions: Collection<String>) {
        throw FacebookException("Facebook sign-in is not available")
    }

    fun logOut() = Unit

    companion object {
        private val instance = LoginManager()

        fun getInstance(): LoginManager = instance
    }
}
