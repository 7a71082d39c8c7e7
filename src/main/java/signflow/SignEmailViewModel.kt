package signflow

import androidx.lifecycle.MutableLiveData
import app.loader.emailLoginCoroutine
import app.loader.emailSignupCoroutine
import app.user.BaseViewModel
import livedata.NoStickyLiveData

/**
 * The email sign-in and sign-up requests: [loginState] holds the request's loading, success (the
 * login info or the sign-up answer) or error state; [loginData] carries each attempt's AuthEvent
 * to the page, which tracks it.
 */
class SignEmailViewModel : BaseViewModel() {
    val loginState = MutableLiveData<Any?>()

    val loginData = NoStickyLiveData()

    suspend fun requestEmailLogin(email: String, password: String) = emailLoginCoroutine(this, email, password)

    suspend fun requestEmailSignUp(email: String, password: String, userName: String?) =
        emailSignupCoroutine(this, userName ?: "", email, password)
}
