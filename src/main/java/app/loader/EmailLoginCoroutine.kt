package app.loader

import app.api.data.ServerApi
import app.auth.AuthAction
import app.auth.AuthEvent
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import state.cache.LiveDataUtils

/**
 * Posts either the login info or an error to resultLiveData, and then always dispatches a Login
 * analytics event with the outcome.
 */
suspend fun emailLoginCoroutine(owner: EmailAuthViewModel, email: String, password: String) {
  try {
    val liveData = owner.resultLiveData()
    val loginInfo =
      ServerApi.loginEmail(email, password)
    LiveDataUtils.postResult(liveData, loginInfo)
    owner.analyticsEvents.value.dispatchValue(
      AuthEvent(
        AuthAction.Login,
        "method" to "Email",
        "is_success" to true,
        null
      )
    )
  } catch (e: Throwable) {
    // API errors pass their server code and 2. Any other throwable passes no code and 6.
    when (e) {
      is DorvitecApiError -> {
        LiveDataUtils.postError(
          owner.resultLiveData(),
          e.message,
          e.apiCode.toInt(),
          2
        )
      }

      else -> {
        LiveDataUtils.postError(owner.resultLiveData(), e.message)
      }
    }
    owner.analyticsEvents.value.dispatchValue(
      AuthEvent(
        AuthAction.Login,
        "method" to "Email",
        "is_success" to false,
        "fail_reason" to e.message
      )
    )
  }
}
