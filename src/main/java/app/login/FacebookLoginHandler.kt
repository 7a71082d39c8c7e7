package app.login

import app.auth.ActivityResultHandler
import app.auth.ThirdLoginInfo
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Sign-in with Facebook through the Facebook SDK's LoginManager: read permissions for the public
 * profile and the e-mail. The result comes back through the callback manager; a failure goes to
 * the listeners as an error.
 */
class FacebookLoginHandler(activity: AppCompatActivity) : ActivityResultHandler(activity) {

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Registers this handler's callback with the login manager under its own callback manager.
     */
    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val info = ThirdLoginInfo(result.userId, result.accessToken, "facebook", null, null)
                listeners.forEach { it.onThirdLoginSuccess(info, "facebook") }
            }

            override fun onCancel() = Unit

            override fun onError(error: FacebookException) {
                listeners.forEach { it.onThirdLoginError("facebook", error) }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun startLogin() {
        val permissions: List<String> = mutableListOf("public_profile", "email")
        // A login that cannot start is reported to the listeners like a failed one.
        try {
            LoginManager.getInstance().logIn(activity, callbackManager, permissions)
        } catch (e: FacebookException) {
            listeners.forEach { it.onThirdLoginError("facebook", e) }
        }
    }
}
