/*
 * Registers a user by name, email and password. On success, it shows a success toast, posts the
 * server's reply into the view model's login state and dispatches a successful Signup auth event.
 * On failure, it posts an error and dispatches a failed Signup event instead.
 */
package app.loader

import app.api.data.ServerApi
import app.auth.AuthAction
import app.auth.AuthEvent
import app.config.AppGlobals
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.dorvitec.R
import signflow.SignEmailViewModel
import state.cache.LiveDataUtils

suspend fun emailSignupCoroutine(
  owner: SignEmailViewModel,
  userName: String,
  email: String,
  password: String
) {
  try {
    // The reply may be null. It is still posted as the result, and the toast shows whenever this
    // call returns without throwing.
    val it: DorvitecApiBean? = ServerApi.signUpEmail(userName, email, password)
    Toast.showTextToast(AppGlobals.getApplication().getString(R.string.register_success))
    LiveDataUtils.postResult(owner.loginState, it)
    owner.loginData.dispatchValue(
      AuthEvent(
        AuthAction.Signup,
        "method" to "Email",
        "is_success" to true,
        null
      )
    )
  } catch (e: Throwable) {
    // API errors pass their server code. Any other throwable passes no code. A failure
    // event is dispatched in both cases.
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
    // The exception message becomes the fail reason and may be null.
    owner.loginData.dispatchValue(
      AuthEvent(
        AuthAction.Signup,
        "method" to "Email",
        "is_success" to false,
        "fail_reason" to e.message
      )
    )
  }
}
