/*
 * Connects third-party sign-in to the guide screen. Google and Facebook handlers are built lazily
 * through the factory, and each is registered on the activity's lifecycle with this presenter as
 * listener. On success, it hides loading and, when a token exists and no request is loading,
 * launches a job that fetches the result into the view model's third-login live data. On error, it
 * hides loading and shows the message as a toast. The view must be a GuideFragment, because every
 * path casts it.
 */
package app.loader

import app.time.logDebug
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.auth.ActivityResultHandler
import app.auth.ThirdLoginInfo
import app.auth.ThirdLoginListener
import app.config.DebugFlags
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import signflow.SignViewModel
import app.login.FacebookLoginHandler
import app.login.GoogleOneTapLogin
import app.toast2.ToastBuilder
import views.ViewUtils
import app.viewmodel.lazyUnsafe
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.sign.GuideFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import state.cache.LiveDataUtils

class ThirdLoginPresenter(
    val view: Fragment,
    val successCallback: () -> Unit
) : ThirdLoginListener {

    val fragment: Fragment get() = view

    /**
     * When this is false, checkAgreed shows a fail toast asking the user to accept the protocol
     * and returns false.
     */
    var agreed: Boolean = false
    /**
     * This must be assigned before any success callback, because onThirdLoginSuccess reads it
     * before checking the token.
     */
    lateinit var signViewModel: SignViewModel
    val googleLogin: Lazy<ActivityResultHandler> = lazyUnsafe(ThirdLoginFactory(this, 1))
    val facebookLogin: Lazy<ActivityResultHandler> = lazyUnsafe(ThirdLoginFactory(this, 0))

    override fun onThirdLoginError(
        type: String,
        error: Exception
    ) {
        logDebug("$type: login third error：${error.message}")
        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
            error.printStackTrace()
        }
        val guideFragment = view as GuideFragment
        ViewUtils.hide(guideFragment.loadingView)
        val message = error.message
        ToastBuilder().apply {
            bindToFragment(guideFragment)
            text = message
        }.show()
    }

    override fun onThirdLoginSuccess(info: ThirdLoginInfo, type: String) {
        logDebug("login by third on success loading gone....$type")
        ViewUtils.hide((view as GuideFragment).loadingView)
        val viewModel = signViewModel
        // A null token stops here, after loading was already hidden, so no request starts.
        val token = info.token ?: return
        val liveData = viewModel.thirdLoginResult.value
        val context = EmptyCoroutineContext
        val start = CoroutineStart.DEFAULT
        // Skip a new request while the previous one is still loading
        if (!LiveDataUtils.isLoading(liveData)) {
            viewModel.viewModelScope.launch(context, start) {
                FetchIntoLiveDataJob(liveData, true, viewModel, type, token).run()
            }
        }
    }

    companion object {
        fun checkAgreed(presenter: ThirdLoginPresenter): Boolean {
            if (!presenter.agreed) {
                ToastBuilder().apply {
                    durationMs = 1800L
                    type = "fail"
                    val guideFragment = presenter.view as GuideFragment
                    text = guideFragment.getString(R.string.read_and_agree_user_protocol)
                    bindToTopActivity()
                }.show()
                return false
            }
            return true
        }

        fun createThirdLogin(
            presenter: ThirdLoginPresenter,
            type: String
        ): ActivityResultHandler {
            val guideFragment = presenter.view as GuideFragment
            val activity = guideFragment.requireActivity() as AppCompatActivity
            // Any type other than facebook or google throws IllegalArgumentException.
            val result: ActivityResultHandler = when (type) {
                "facebook" -> FacebookLoginHandler(activity)
                "google" -> GoogleOneTapLogin(activity)
                else -> throw IllegalArgumentException("暂不支持")
            }
            activity.lifecycle.addObserver(result)
            // The contains check keeps the presenter from being added twice to the same handler's
            // listeners.
            if (!result.listeners.contains(presenter)) {
                result.listeners.add(presenter)
            }
            return result
        }
    }
}
