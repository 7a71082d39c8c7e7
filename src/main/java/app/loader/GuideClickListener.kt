/*
 * Single callback class for the login and agreement controls on the guide screen, with mode
 * picking the branch. Mode 3 fills a StatusCallbacks with three more instances, using modes 0, 1
 * and 2. As a result, a login request shows the loading view, an error hides it, and data saves
 * the session and calls successCallback. Modes 4 to 8 are button actions that run only after
 * ThirdLoginPresenter.checkAgreed passes. Any other mode toggles the agreement flag and swaps the
 * checkbox icon and the register buttons.
 */
package app.loader

import app.time.logDebug
import android.util.Log
import android.view.View
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.ui.module.sign.GuideFragment
import app.cooking.CookingLauncher
import app.notification.AppNavigator
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.action.DeferredAction
import app.core2.LogDispatcher
import app.core2.StatusCallbacks
import app.core2.LogLevel
import app.config.DebugFlags
import app.log.DebugLogger
import app.debug.LogConfig
import app.main.DictVersions
import app.device3.DeviceModelCache
import views.ViewUtils

internal class GuideClickListener(
    val manager: ThirdLoginPresenter,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val manager = manager
        // Every branch that touches the screen casts manager.fragment to GuideFragment, which
        // throws if the presenter holds another fragment type.
        when (mode) {
            0 -> ViewUtils.show(
                (manager.fragment as GuideFragment).loadingView
            )
            1 -> ViewUtils.hide(
                (manager.fragment as GuideFragment).loadingView
            )
            2 -> {
                ViewUtils.hide(
                    (manager.fragment as GuideFragment).loadingView
                )
                // Data that is not an ApiLoginInfoBean only hides the loading view, and
                // successCallback is not called.
                if (arg is ApiLoginInfoBean) {
                    val email = arg.user?.userEmail
                    // A null or blank e-mail leaves the saved e-mail as it was.
                    if (!email.isNullOrBlank()) {
                        UserSettings.saveEmail = email
                    }
                    UserSessionManager.saveLoginInfo(arg, true)
                    logDebug("on success from LoginLayoutManager")
                    manager.successCallback()
                }
            }
            3 -> {
                val callbacks = arg as StatusCallbacks
                // Sets three callbacks for the result. Loading shows the loading view, an error
                // hides it, and the data handles the login result.
                callbacks.onLoading = GuideClickListener(manager, 0)
                callbacks.onError = GuideClickListener(manager, 1)
                callbacks.onData = GuideClickListener(manager, 2)
            }
            4 -> {
                val view = arg as View
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    ViewUtils.show(
                        (manager.fragment as GuideFragment).loadingView
                    )
                    // The Facebook request takes onLogin, which carries the clicked view, as its
                    // second argument, while the Google request in mode 5 gets null.
                    val login = manager.facebookLogin.value
                    val onLogin = DeferredAction(6, manager, view)
                    val request = DeferredAction(1, login, onLogin)
                    val host = login.host
                    // The request is stored on the host before the attached check, which replaces
                    // any earlier pending action.
                    host.pendingAction = request
                    // Runs at once when the host is attached, else later from the host.
                    if (host.activity != null) {
                        request.invoke()
                    }
                }
            }
            5 -> {
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    ViewUtils.show(
                        (manager.fragment as GuideFragment).loadingView
                    )
                    val login = manager.googleLogin.value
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
                    AppNavigator.startSignUpEmail(
                        (manager.fragment as GuideFragment).requireContext(),
                        null
                    )
                }
            }
            7 -> {
                // Only the agreement check runs here, and its result is not used.
                ThirdLoginPresenter.checkAgreed(manager)
            }
            8 -> {
                if (ThirdLoginPresenter.checkAgreed(manager)) {
                    CookingLauncher.launchSignInEmail(
                        (manager.fragment as GuideFragment).requireContext()
                    )
                }
            }
            else -> {
                // The versions are saved only when the flag is still false, that is, on the click
                // that turns agreement on, because the toggle comes after.
                if (!manager.agreed) {
                    val privacyVersion = DictVersions.getPrivacyVersion()
                    UserSettings.privacyStatementVersion = privacyVersion
                    val agreeVersion = DictVersions.getAgreeVersion()
                    UserSettings.userAgreementVersion = agreeVersion
                    // Outside the debug flags the message is empty, but it is still passed to the
                    // log sink.
                    val message = if (DebugFlags.sophixDebug || DebugFlags.isDebug) {
                        val text = "click dictPrivacyVersion${privacyVersion} " +
                            "dictAgreeVersion${agreeVersion} "
                        DebugLogger.print("$text (${Thread.currentThread()})")
                        text
                    } else {
                        ""
                    }
                    LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
                    if (LogConfig.isDebug()) {
                        // Only the debug text is built here; it is not written anywhere.
                        val debugText =
                            "click dictPrivacyVersion${privacyVersion} " +
                                "dictAgreeVersion${agreeVersion} " +
                                " (${Thread.currentThread()})"
                    }
                }
                // After the toggle, false becomes true and shows the agreed icon with tabColor(2),
                // while true becomes false and shows the other icon with tabColor(3).
                manager.agreed = !manager.agreed
                val fragment = manager.fragment as GuideFragment
                if (manager.agreed) {
                    fragment.checkIcon.setImageResource(2131230859)
                    fragment.checkIcon.imageTintList = DeviceModelCache.tabColor(2)
                } else {
                    fragment.checkIcon.setImageResource(2131230860)
                    fragment.checkIcon.imageTintList = DeviceModelCache.tabColor(3)
                }
                // When agreed, the register button shows and the disabled one is hidden; when not agreed,
                // the roles swap.
                if (manager.agreed) {
                    val button = fragment.registerButton
                    ViewUtils.show(button)
                    ViewUtils.hide(
                        fragment.registerDisabledButton
                    )
                } else {
                    val button = fragment.registerDisabledButton
                    ViewUtils.show(button)
                    ViewUtils.hide(
                        fragment.registerButton
                    )
                }
            }
        }
    }
}
