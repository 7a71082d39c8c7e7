/*
 * Runs the sign-in landing screen. It wires the login rows, buttons, logo icon and privacy and
 * terms text spans to a ThirdLoginPresenter through numbered GuideClickListener and
 * CallbackAdapter codes, and shows the current region name in the title and keeps it updated.
 * onPageSaveState must give the presenter its SignViewModel before the login event is observed.
 * onPageReady registers a locale-change receiver on the application, and onDestroyView unregisters
 * it through the guideReceiver field. navigateToMainIfNeeded opens the main screen only when the
 * guide was started from launch and no main fragment exists, then closes all sign-flow activities.
 */
package com.dorvitec.ui.module.sign

import utils.AndroidUtils
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.config.AppGlobals
import app.config.DebugFlags
import app.mqtt.CallbackAdapter
import app.mqtt.LiveDataObserver
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentGuideBinding
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import app.image2.ActivityLauncher
import app.image2.CommonUtils
import app.viewmodel.keyedState
import app.task.SubscribeErrorHandler
import state.cache.LiveDataUtils
import locale.LocaleChangeReceiver
import app.region.RegionManager
import app.device2.UserSessionManager
import app.loader.GuideClickHandler
import app.loader.GuideClickListener
import app.auth.observeWithBlock
import app.loader.GuideRestartHandler
import app.loader.LoginLifecycleObserver
import signflow.SignViewModel
import app.loader.ThirdLoginPresenter
import app.ui.ColorResolver
import app.core2.SpanBean
import views.setOnClick
import viewutils.setSpans
import java.io.File

class GuideFragment : BaseBindingFragment<FragmentGuideBinding>() {
    /**
     * Holds the instance so onDestroyView can unregister it; it stays null until onPageReady runs,
     * and then nothing is unregistered.
     */
    var guideReceiver: LocaleChangeReceiver? = null
    /**
     * Restored from saved state under "DORVITEC_PARAMS_1", defaults to false, and is read by
     * navigateToMainIfNeeded.
     */
    private val fromLaunch by keyedState(false, "DORVITEC_PARAMS_1")

    /**
     * These getters resolve against the binding on every access instead of caching the views.
     */
    val loadingView get() = binding.progressBar
    val checkIcon get() = binding.loginLayout.logoImage
    val registerDisabledButton get() = binding.loginLayout.loginButton
    val registerButton get() = binding.loginLayout.registerButton

    /**
     * Back navigation and the back button are both turned off on this screen.
     */
    override fun canGoBack(): Boolean {
        return false
    }

    override fun shouldShowBackButton(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver was registered on the application context, so it is unregistered there and
        // not on the fragment's context.
        guideReceiver?.let { receiver ->
            AppGlobals.getApplication().unregisterReceiver(receiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Debug mode stays on while the marker file exists
        DebugFlags.alwaysDebug = File("/sdcard/dorvitec_always_debug.txt").exists()
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val restartHandler = GuideRestartHandler(this, 1)
        // A single presenter instance handles every click code wired below.
        val pLogin = ThirdLoginPresenter(this, restartHandler)
        binding.loginLayout.accountRow.setOnClick(null, GuideClickListener(pLogin, 4))
        binding.loginLayout.passwordRow.setOnClick(null, GuideClickListener(pLogin, 5))
        registerButton.setOnClick(null, GuideClickListener(pLogin, 6))
        registerDisabledButton.setOnClick(null, GuideClickListener(pLogin, 7))
        binding.loginLayout.tagLayout.setOnClick(null, GuideClickListener(pLogin, 8))
        lifecycle.addObserver(LoginLifecycleObserver(pLogin))
        binding.loginLayout.titleText.setSpans(
            "signFragmentInitPrivacy",
            listOf(
                SpanBean(text = getString(R.string.by_continuing_you_agre) + " "),
                SpanBean(
                    text = getString(R.string.privacy_policy),
                    textColor = ColorResolver.getColor(this, R.color.color_fff1b234),
                    isBold = false,
                    textClickListener = CallbackAdapter(pLogin, 7)::invoke,
                ),
                SpanBean(
                    text = " " + getString(R.string.and_the) + " ",
                ),
                SpanBean(
                    text = getString(R.string.term),
                    textColor = ColorResolver.getColor(this, R.color.color_fff1b234),
                    isBold = false,
                    textClickListener = CallbackAdapter(pLogin, 8)::invoke,
                )
            )
        )
        checkIcon.setOnClick(null, GuideClickListener(pLogin, 9))

        // observeWithBlock below reads pLogin.signViewModel.loginEvent, so this assignment has to
        // come first.
        pLogin.signViewModel = ViewModelProvider(this)[SignViewModel::class.java]

        observeWithBlock(pLogin.signViewModel.loginEvent, GuideClickListener(pLogin, 3))

        binding.titleText.text = RegionManager.instance.getCurrentRegionName()
        val regionChanged = RegionManager.regionChanged
        // With a view owner, the observer is detached when the view is destroyed. observeForever
        // keeps it until it is removed explicitly.
        val owner: LifecycleOwner? = viewLifecycleOwner
        val regionObserver = LiveDataObserver(3, GuideClickHandler(this, 0))
        if (owner == null) {
            regionChanged.observeForever(regionObserver)
        } else {
            regionChanged.observe(owner, regionObserver)
        }
        binding.titleText.setOnClick(null, GuideClickHandler(this, 1))
        binding.imageText.setOnClick(null, GuideClickHandler(this, 2))
        // The listener is attached to the activity's decor view, so it receives the insets of the
        // whole window.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, SubscribeErrorHandler(this, 18))
    }

    fun navigateToMainIfNeeded() {
        // For example, with fromLaunch true and no main fragment, FragmentContainerActivity starts
        // with MainFragment. If either condition fails, only the closing step below runs.
        if (fromLaunch && !AppGlobals.hasMainFragment()) {
            val context = requireContext()
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", MainFragment::class.java)
            ActivityLauncher.startActivity(context, intent, null)
        }
        // Closes the activities of all the sign-flow fragments, this one included, after any
        // launch of the main screen has been requested.
        AndroidUtils.finishActivitiesOfClasses(GuideFragment::class.java, SignInEmailFragment::class.java, SignUpEmailFragment::class.java, VerifyEmailFragment::class.java, ResetPasswordFragment::class.java, NewPasswordFragment::class.java)
    }

    override fun onPageReady() {
        // This uses the same handler code 0 as the region observer set up in onPageSaveState.
        UserSessionManager.getAppDictStore().observe(viewLifecycleOwner, LiveDataObserver(GuideClickHandler(this, 0)))

        val receiver = LocaleChangeReceiver()
        guideReceiver = receiver
        val callback = GuideRestartHandler(this, 0)
        // A system locale change calls GuideRestartHandler with code 0, while onPageSaveState
        // gives the presenter code 1 of the same handler.
        receiver.onLocaleChanged = callback

        CommonUtils.registerReceiverCompat(
            AppGlobals.getApplication(),
            receiver,
            IntentFilter("android.intent.action.LOCALE_CHANGED"),
            true
        )
    }

    companion object
}
