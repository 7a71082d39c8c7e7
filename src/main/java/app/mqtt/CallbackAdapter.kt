/*
 * Packs several single-argument callbacks into one function object. Each constructor binds a
 * receiver and records an integer kind, and passes Kotlin's FunctionReferenceImpl the arity 1 plus
 * the name and JVM signature of the method that kind stands for. When invoked with the callback
 * argument, invoke switches on kind, casts the stored receiver to the matching type and runs that
 * kind's work: Firebase token and message forwarding, session teardown, cache clearing, legal web
 * pages, sign-in error handling and navigation. The receiver type and the kind must agree, because
 * invoke casts without checking.
 */
package app.mqtt

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.RemoteMessage
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.dorvitec.databinding.FragmentMainBinding
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.my_info.MyInfoFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.sign.GuideFragment
import com.dorvitec.ui.module.sign.SignEmailFragment
import com.dorvitec.ui.view.FavoritesImageView
import app.dialog.DeviceDialogs
import app.device4.DictUtils
import app.push.PushMessageSource as FirebaseEvents
import app.config.AppGlobals
import app.cooking.CookingLauncher
import utils.AndroidUtils
import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import logging.Logger
import app.time.trackClick
import app.loader.ThirdLoginPresenter
import app.main.MainPage
import push.PushMessage
import app.device2.UserSessionManager
import app.notification.AppNavigator
import app.notification.SettingFragment
import livedata.RealDataWrap
import app.text.StringUtils
import app.toast2.ToastBuilder
import state.cache.LiveDataUtils
import state.cache.WindowUtils

class CallbackAdapter : FunctionReferenceImpl, (Any?) -> Any? {
    /**
     * Selects the branch in invoke; it is set once by whichever constructor ran and is never
     * changed afterwards.
     */
    private val kind: Int

    /**
     * Kind 3 describes onFirebaseMessage and any other kind describes onFirebaseToken. Invoke only
     * handles kinds 2 and 3 for this receiver; any other value lands in a branch that casts to a
     * different type.
     */
    constructor(receiver: FirebaseEvents, kind: Int) : super(
        1, receiver, FirebaseEvents::class.java,
        if (kind == 3) "onFirebaseMessage" else "onFirebaseToken",
        if (kind == 3) "onFirebaseMessage(Lcom/google/firebase/messaging/RemoteMessage;)V" else "onFirebaseToken(Ljava/lang/String;)V",
        0
    ) {
        this.kind = kind
    }

    /**
     * Fixed to kind 6, the cache-clearing branch; the View argument is not read there.
     */
    constructor(receiver: SettingFragment) : super(
        1, receiver, SettingFragment::class.java, "clearAppCache", "clearAppCache(Landroid/view/View;)V", 0
    ) {
        this.kind = 6
    }

    /**
     * Kind 8 describes the privacy policy and any other kind the terms of use; invoke reads the
     * matching dictionary key in branches 8 and 7.
     */
    constructor(receiver: ThirdLoginPresenter, kind: Int) : super(
        1, receiver, ThirdLoginPresenter::class.java,
        if (kind == 8) "onClickPrivacyPolicy" else "onClickTermsOfUse",
        if (kind == 8) "onClickPrivacyPolicy(Landroid/view/View;)V" else "onClickTermsOfUse(Landroid/view/View;)V",
        0
    ) {
        this.kind = kind
    }

    /**
     * Kinds 4 and 5: the new password page's input check.
     */
    constructor(receiver: NewPasswordFragment, kind: Int) : super(
        1, receiver, NewPasswordFragment::class.java, "checkInput", "checkInput(Landroid/text/Editable;)V", 0
    ) {
        this.kind = kind
    }

    /**
     * Fixed to kind 11; the status argument is ignored and only triggers a refresh of the bottom
     * navigation.
     */
    constructor(receiver: MainFragment) : super(
        1, receiver, MainFragment::class.java, "onUserInfo",
        "onUserInfo(Lcom/dorvitec/module/android/utils/StatusData;)V", 0
    ) {
        this.kind = 11
    }

    /**
     * Kinds 14 and 15 describe toSignInPage and any other kind jumpToMyInfo. Invoke sends kinds 12
     * and 13 to the profile screen, and sends 14 and every unlisted kind to the guide.
     */
    constructor(receiver: MineFragment, kind: Int) : super(
        1, receiver, MineFragment::class.java,
        if (kind == 14 || kind == 15) "toSignInPage" else "jumpToMyInfo",
        if (kind == 14 || kind == 15) "toSignInPage(Landroid/view/View;)V" else "jumpToMyInfo(Landroid/view/View;)V",
        0
    ) {
        this.kind = kind
    }

    /**
     * Fixed to kind 9, the sign-in API error handler.
     */
    constructor(receiver: SignEmailFragment) : super(
        1, receiver, SignEmailFragment::class.java, "onApiError",
        "onApiError(Lcom/dorvitec/module/android/utils/StatusData;)V", 0
    ) {
        this.kind = 9
    }

    /**
     * The receiver is untyped, so the caller must pair kind 10 with a FavoritesImageView and kinds
     * 0 or 1 with an MqttHelperImpl; every kind other than 10 is described as onLoginInfo.
     */
    constructor(receiver: Any?, kind: Int) : super(
        1, receiver,
        if (kind == 10) FavoritesImageView::class.java else MqttHelperImpl::class.java,
        if (kind == 10) "changeFavorite" else "onLoginInfo",
        if (kind == 10) "changeFavorite(Landroid/view/View;)V" else "onLoginInfo(Lcom/dorvitec/module/android/simplelivedata/RealDataWrap;)V",
        0
    ) {
        this.kind = kind
    }

    /**
     * Always returns Unit. An argument of the wrong type fails the cast with an exception, and so
     * does a null argument for kinds 7 to 10, which cast to non-null types.
     */
    override fun invoke(value: Any?): Any? {
        // Each kind stands for the bound method reference chosen in the constructor.
        when (kind) {
            0 -> {
                val mqttHelperImpl = receiver as MqttHelperImpl
                // A null value, or a wrapper whose data is null, resets the retry counter to 0 and
                // destroys the helper; non-null data leaves both untouched.
                if ((value as RealDataWrap<*>?)?.data == null) {
                    mqttHelperImpl.retryCount = 0
                    mqttHelperImpl.destroy()
                }
                return Unit
            }
            1 -> {
                val mqttHelperImpl2 = receiver as MqttHelperImpl
                if ((value as RealDataWrap<*>?)?.data == null) {
                    mqttHelperImpl2.retryCount = 0
                    mqttHelperImpl2.destroy()
                }
                return Unit
            }
            2 -> {
                val str = value as String?
                val firebaseEvents = receiver as FirebaseEvents
                // Null or blank tokens such as "  " are dropped; any other token is posted, paired
                // with the source name "firebase", into the lazily created token LiveData.
                if (str != null && !str.isBlank()) {
                    LiveDataUtils.postSuccess(firebaseEvents.tokenLiveDataLazy.value, Pair("firebase", str))
                }
                return Unit
            }
            3 -> {
                val remoteMessage = value as RemoteMessage?
                val firebaseEvents2 = receiver as FirebaseEvents
                if (remoteMessage != null) {
                    Logger.log(6, "on firebase msg: " + remoteMessage, null, null)
                    // A message without a notification still gets posted, with a null title and
                    // body and only its data map.
                    val notification = remoteMessage.notification
                    val title = notification?.title
                    val body = notification?.body
                    val data = remoteMessage.data
                    val pushMessage = PushMessage()
                    pushMessage.title = title
                    pushMessage.body = body
                    pushMessage.data = data
                    LiveDataUtils.postSuccess(firebaseEvents2.messageLiveDataLazy.value, pushMessage)
                }
                return Unit
            }
            4 -> {
                // Kinds 4 and 5 run the same refresh; the Editable argument is not read.
                NewPasswordFragment.updateCommitButton(receiver as NewPasswordFragment)
                return Unit
            }
            5 -> {
                NewPasswordFragment.updateCommitButton(receiver as NewPasswordFragment)
                return Unit
            }
            6 -> {
                val settingFragment = receiver as SettingFragment
                // Runs in the fragment's lifecycle scope, so clearing is asynchronous, stops if
                // that lifecycle ends, and is not finished when invoke returns.
                settingFragment.lifecycleScope.launch { settingFragment.clearCache() }
                val context = settingFragment.context
                if (context != null) {
                    context.trackClick("settings_clearcache_click")
                }
                // The path is the files directory plus "/devices_h5/". Deletion runs on the
                // app-wide scope, so it is not tied to the fragment, and it is skipped when the
                // path is missing or is a plain file.
                val file = File(StringUtils.concat(AppGlobals.getApplication().filesDir.path, "/devices_h5/"))
                if (file.exists() && file.isDirectory) {
                    AndroidUtils.getAppScope().launch { file.deleteRecursively() }
                }
                return Unit
            }
            7 -> {
                val view2 = value as View
                // The presenter's view must be a GuideFragment attached to an activity; otherwise
                // the cast, requireActivity or requireView throws.
                val fragmentVisitor = (receiver as ThirdLoginPresenter).view as GuideFragment
                val window = fragmentVisitor.requireActivity().window
                val requireView = fragmentVisitor.requireView()
                WindowUtils.hideKeyboard(window, requireView)
                val context2 = view2.context
                val appDictList = UserSessionManager.getAppDictList()
                // Without a cached dictionary list, the URL is null and is passed on unchanged.
                val url = if (appDictList != null) {
                    DictUtils.findDictValue(appDictList, "user_agreement", "url", null)
                } else {
                    null
                }
                DeviceDialogs.openWebPage(context2, url)
                return Unit
            }
            8 -> {
                val view3 = value as View
                val fragmentVisitor2 = (receiver as ThirdLoginPresenter).view as GuideFragment
                val window2 = fragmentVisitor2.requireActivity().window
                val requireView2 = fragmentVisitor2.requireView()
                WindowUtils.hideKeyboard(window2, requireView2)
                val context3 = view3.context
                val appDictList2 = UserSessionManager.getAppDictList()
                val url2 = if (appDictList2 != null) {
                    // Same flow as kind 7, but reading the "pravicy_policy" key instead of
                    // "user_agreement".
                    DictUtils.findDictValue(appDictList2, "pravicy_policy", "url", null)
                } else {
                    null
                }
                DeviceDialogs.openWebPage(context3, url2)
                return Unit
            }
            9 -> {
                val statusData = value as RealDataWrap<*>
                val signEmailFragment = receiver as SignEmailFragment
                // The buttons are reset before the code is checked: firstButton becomes VISIBLE
                // (0) and secondButton GONE (8), so both outcomes leave them in the same state.
                signEmailFragment.dismissLoading()
                (signEmailFragment.bindingImpl.binding() as FragmentSignEmailBinding).firstButton.setVisibility(0)
                (signEmailFragment.bindingImpl.binding() as FragmentSignEmailBinding).secondButton.setVisibility(8)
                val num = statusData.code
                // 210104 continues on the e-mail verification page, any other code is shown as an error.
                if (num != null && num == 210104) {
                    val requireContext = signEmailFragment.requireContext()
                    val emailText: CharSequence? = signEmailFragment.email
                    // A null email becomes an empty string; the fixed argument 2 and the server
                    // message go to startVerifyEmail with it.
                    val str2 = emailText?.toString() ?: ""
                    AppNavigator.startVerifyEmail(2, requireContext, str2, statusData.message)
                } else {
                    val toastBuilder = ToastBuilder()
                    toastBuilder.bindToFragment(signEmailFragment)
                    toastBuilder.type = "error"
                    toastBuilder.text = statusData.message
                    toastBuilder.show()
                }
                return Unit
            }
            10 -> {
                val view4 = value as View
                val favoritesImageView = receiver as FavoritesImageView
                favoritesImageView.toggleFavorite(view4)
                return Unit
            }
            11 -> {
                val mainFragment = receiver as MainFragment
                // Walks pageList with a manual index. For pages [Home, Mine], the MineFragment
                // entry at index 1 gets notifyItemChanged(1), so only that tab is rebound. Every
                // matching page is notified, and a null adapter skips the call.
                val it = mainFragment.pageList.iterator()
                var index = 0
                while (it.hasNext()) {
                    val next = it.next()
                    if ((next as MainPage).fgClass == MineFragment::class.java) {
                        (mainFragment.bindingImpl.binding() as FragmentMainBinding).bottomNavigation.adapter?.notifyItemChanged(index)
                    }
                    index += 1
                }
                return Unit
            }
            12 -> {
                val mineFragment = receiver as MineFragment
                // Kinds 12 and 13 both open MyInfoFragment through CookingLauncher.
                CookingLauncher.launchFragment(mineFragment.requireContext(), MyInfoFragment::class.java)
                return Unit
            }
            13 -> {
                val mineFragment2 = receiver as MineFragment
                CookingLauncher.launchFragment(mineFragment2.requireContext(), MyInfoFragment::class.java)
                return Unit
            }
            14 -> {
                val mineFragment3 = receiver as MineFragment
                AppNavigator.startGuide(mineFragment3.requireContext(), false)
                return Unit
            }
            else -> {
                // Reached by kind 15 and by any kind not listed above; the receiver must be a
                // MineFragment, or the cast fails.
                val mineFragment4 = receiver as MineFragment
                AppNavigator.startGuide(mineFragment4.requireContext(), false)
                return Unit
            }
        }
    }
}
