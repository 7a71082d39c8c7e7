/*
 * Runs Google sign-in by launching the sign-in client's intent for a result and turning the
 * returned account into a ThirdLoginInfo for the listeners. startLogin starts that activity with
 * RC_SIGN_IN, and the host must pass its activity result to onActivityResult, which ignores any
 * other request code. A cancelled task, a missing ID token or status codes 16 or 12501 only hide
 * the loading view. Other failures reach the listeners as errors.
 */
package app.login

import app.time.logDebug
import app.auth.ActivityResultHandler
import app.auth.AuthAction
import app.auth.AuthEvent
import app.auth.ThirdLoginInfo
import androidx.appcompat.app.AppCompatActivity
import app.loader.ThirdLoginPresenter
import views.ViewUtils
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.dorvitec.module.firebase.R
import com.dorvitec.ui.module.sign.GuideFragment

class GoogleOneTapLogin(activity: AppCompatActivity) : ActivityResultHandler(activity) {

    override fun startLogin() {
        activity.startActivityForResult(client.signInIntent, RC_SIGN_IN, null)
    }

    /**
     * Requests an ID token for the client id in the string resources, plus the e-mail; startLogin
     * launches this client's signInIntent.
     */
    val client: GoogleSignInClient = GoogleSignIn.getClient(activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.google_login_client_id))
            .requestEmail().build())

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Log.d(TAG, "onActivityResultByFragment() requestCode = $requestCode resultCode = $resultCode")
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            if (task.isCanceled) {
                onLoginCancelled()
                return
            }
            val activity = activity
            try {
                val account = task.getResult(ApiException::class.java)
                // handleAccount asserts idToken is non-null, so an account without one is treated
                // as a cancel before it gets there.
                if (null == account.idToken) {
                    onLoginCancelled()
                    return
                }
                handleAccount(account)
                logEvent(activity, AuthEvent(AuthAction.Login, "method" to "Google", "is_sucess" to true, null))
            } catch (e: ApiException) {
                Log.d(TAG, "signInResult:failed code=" + e.statusCode)
                // Code 7 reports the error but logs no event, while any unlisted code also logs a
                // failed login with the exception message.
                when (e.statusCode) {
                    16 -> onLoginCancelled()
                    12501 -> onLoginCancelled()
                    7 -> listeners.forEach { (it as ThirdLoginPresenter).onThirdLoginError("google", e) }
                    else -> {
                        listeners.forEach { (it as ThirdLoginPresenter).onThirdLoginError("google", e) }
                        logEvent(activity, AuthEvent(AuthAction.Login, "method" to "Google", "is_sucess" to false,
                            "fail_reason" to e.message))
                    }
                }
            }
        }
    }

    /**
     * Every listener must be a ThirdLoginPresenter whose fragment is a GuideFragment, or the casts
     * here throw.
     */
    fun onLoginCancelled() {
        listeners.forEach {
            val presenter = it as ThirdLoginPresenter
            logDebug("login by third on cancel loading gone....")
            ViewUtils.hide((presenter.fragment as GuideFragment).loadingView)
        }
    }

    fun handleAccount(account: GoogleSignInAccount) {
        val name = account.displayName
        val firstName = account.givenName
        val lastName = account.familyName
        account.id
        account.id
        val avatar = account.photoUrl
        // Both id and idToken are asserted non-null, and the photo URL becomes a string or null.
        val info = ThirdLoginInfo(account.id!!, account.idToken!!, "google", name, avatar?.toString())
        listeners.forEach { (it as ThirdLoginPresenter).onThirdLoginSuccess(info, "google") }
    }

    companion object {
        private const val TAG = "LoginOneTapImpl"
        private const val RC_SIGN_IN = 6321
    }
}
