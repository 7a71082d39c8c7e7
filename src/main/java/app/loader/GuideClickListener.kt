package app.loader

import app.time.logDebug
import android.util.Log
import android.view.View
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.ui.module.sign.GuideFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.action.DeferredAction
import app.core2.BindResponse
import app.debug.FileLog
import app.core2.LogLevel
import app.config.DebugFlags
import app.log.DebugLogger
import app.debug.LogConfig
import app.policy.PolicyVersions
import app.device3.DeviceModelCache
import app.view.UiHelper

/**
 * Mode selects the handler. manager.fragment must be a GuideFragment, or the casts throw.
 */
internal class GuideClickListener(
    val manager: ThirdLoginPresenter,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val manager = manager
        when (mode) {
            0 -> UiHelper.showLoading(
                (manager.fragment as GuideFragment).loadingView()
            )
            1 -> UiHelper.hideLoading(
                (manager.fragment as GuideFragment).loadingView()
            )
            2 -> {
                UiHelper.hideLoading(
                    (manager.fragment as GuideFragment).loadingView()
                )
                // A result of any other type only hides the loading view.
                if (arg is ApiLoginInfoBean) {
                    val email = arg.user?.userEmail
                    // A missing or blank email leaves the saved email unchanged.
                    if (!email.isNullOrBlank()) {
                        UserSettings.saveEmail = email
                    }
                    // Saved before successCallback so the callback sees the stored session.
                    UserSessionManager.saveLoginInfo(arg, true)
                    logDebug("on success from LoginLayoutManager")
                    manager.successCallback()
                }
            }
            3 -> {
                val statusData = arg as BindResponse
                // Sets three listeners on the response. Status shows loading, data hides it, and
                // message handles the login result.
                statusData.status = GuideClickListener(manager, 0)
                statusData.data = GuideClickListener(manager, 1)
                statusData.message = GuideClickListener(manager, 2)
            }
            4 -> {
                val view = arg as View
                // If agreement is not given, nothing happens and no loading is shown.
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    UiHelper.showLoading(
                        (manager.fragment as GuideFragment).loadingView()
                    )
                    val login = manager.facebookLogin.value
                    // DeferredAction 6 receives the clicked view for the step after login.
                    val onLogin = DeferredAction(6, manager, view)
                    val request = DeferredAction(1, login, onLogin)
                    val host = login.host
                    host.pendingAction = request
                    // Runs at once when the host is attached, else later from the host.
                    if (host.activity != null) {
                        request.invoke()
                    }
                }
            }
            5 -> {
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    UiHelper.showLoading(
                        (manager.fragment as GuideFragment).loadingView()
                    )
                    val login = manager.googleLogin.value
                    // The Google request has no follow-up action, unlike the Facebook path.
                    val request = DeferredAction(1, login, null)
                    val host = login.host
                    host.pendingAction = request
                    if (host.activity != null) {
                        request.invoke()
                    }
                }
            }
            6 -> {
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    SignUpEmailFragment.openSignUpEmail(
                        (manager.fragment as GuideFragment).requireContext(),
                        null
                    )
                }
            }
            7 -> {
                // Only the side effect of the check is wanted; its result is ignored.
                ThirdLoginPresenter.checkAgreed(manager)
            }
            8 -> {
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    SignInEmailFragment.openSignInEmail(
                        (manager.fragment as GuideFragment).requireContext()
                    )
                }
            }
            else -> {
                // Policy versions are recorded only when switching from not agreed to agreed.
                if (!manager.agreed) {
                    val privacyVersion = PolicyVersions.privacyVersion()
                    UserSettings.privacyStatementVersion = privacyVersion
                    val agreeVersion = PolicyVersions.agreeVersion()
                    UserSettings.userAgreementVersion = agreeVersion
                    val message = if (DebugFlags.sophixDebug || DebugFlags.isDebug) {
                        val text = "click dictPrivacyVersion${privacyVersion} " +
                            "dictAgreeVersion${agreeVersion} "
                        DebugLogger.print("$text (${Thread.currentThread()})")
                        text
                    } else {
                        ""
                    }
                    // Outside debug builds an empty message is written.
                    FileLog.write(
                        LogLevel.DEBUG,
                        message
                    )
                    if (LogConfig.isDebug()) {
                        // Only the debug text is built here; it is not written anywhere.
                        val debugText =
                            "click dictPrivacyVersion${privacyVersion} " +
                                "dictAgreeVersion${agreeVersion} " +
                                " (${Thread.currentThread()})"
                    }
                }
                // The state flips after the versions are recorded, so that block sees the old
                // value.
                manager.agreed = !manager.agreed
                val fragment = manager.fragment as GuideFragment
                if (manager.agreed) {
                    // The check image and tint follow the new state.
                    fragment.agreeCheckImage().setImageResource(2131230859)
                    fragment.agreeCheckImage().imageTintList = DeviceModelCache.tabColor(2)
                } else {
                    fragment.agreeCheckImage().setImageResource(2131230860)
                    fragment.agreeCheckImage().imageTintList = DeviceModelCache.tabColor(3)
                }
                // When agreed, loading shows on registerDisabledButton and notAgreedView is
                // hidden. When not agreed, the roles swap.
                if (manager.agreed) {
                    val button = fragment.registerDisabledButton()
                    UiHelper.showLoading(button)
                    UiHelper.hideView(
                        fragment.notAgreedView()
                    )
                } else {
                    val button = fragment.notAgreedView()
                    UiHelper.showLoading(button)
                    UiHelper.hideView(
                        fragment.registerDisabledButton()
                    )
                }
            }
        }
    }
}
