package signflow

import androidx.lifecycle.MutableLiveData
import app.user.BaseViewModel

/**
 * The guide page's sign-in with a Google or Facebook account: [thirdLoginResult] holds the loading,
 * success (the app's login info) or error state of the app server's answer to the account's token;
 * the page observes it as [loginEvent].
 */
class SignViewModel : BaseViewModel() {
    val thirdLoginResult: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }

    val loginEvent: MutableLiveData<Any?> get() = thirdLoginResult.value
}
