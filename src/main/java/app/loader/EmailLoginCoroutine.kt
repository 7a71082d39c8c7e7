/*
 * Logs in with email and password through the server API. On success, it posts the returned login
 * info into the view model's login state and dispatches a successful Login auth event. On failure,
 * it posts an error into the same state and dispatches a failed Login event whose fail reason is
 * the exception message.
 */
package app.loader

import app.api.data.ServerApi
import app.auth.AuthAction
import app.auth.AuthEvent
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import signflow.SignEmailViewModel
import state.cache.LiveDataUtils

suspend fun emailLoginCoroutine(owner: SignEmailViewModel, email: String, password: String) {
  try {
    val liveData = owner.loginState
    // If this call throws, neither the result post nor the success event runs, and the catch block
    // handles the failure instead.
    val loginInfo =
      ServerApi.loginEmail(email, password)
    LiveDataUtils.postResult(liveData, loginInfo)
    owner.loginData.dispatchValue(
      AuthEvent(
        AuthAction.Login,
        "method" to "Email",
        "is_success" to true,
        null
      )
    )
  } catch (e: Throwable) {
    // API errors pass their server code. Any other throwable passes no code.
    when (e) {
      is DorvitecApiError -> {
        LiveDataUtils.postError(
          owner.loginState,
          e.message,
          e.apiCode.toInt()
        )
      }

      else -> {
        LiveDataUtils.postError(owner.loginState, e.message)
      }
    }
    owner.loginData.dispatchValue(
      AuthEvent(
        AuthAction.Login,
        "method" to "Email",
        "is_success" to false,
        "fail_reason" to e.message
      )
    )
  }
}
