/*
 * Provides the shared email and password form for the sign-in and sign-up screens, and subclasses
 * supply bindInputs and the other abstract hooks. Each input layout gets a validation function and
 * an after-state callback, and each button sends a numbered code to SignEmailEventHandler.
 * updateCommitButtons shows firstButton only when both fields pass validation and shows
 * secondButton otherwise. When login data arrives, observeLoginData stores the session, opens the
 * main screen if none exists and closes the sign-flow activities.
 */
package com.dorvitec.ui.module.sign

import utils.AndroidUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.AppGlobals
import app.mqtt.LiveDataObserver
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import app.image2.ActivityLauncher
import app.viewmodel.ViewModelDelegate
import app.auth.observeWithBlock
import app.viewmodel.textBinding
import state.cache.WindowUtils
import app.ui.callbacks.CodeInputWatcher
import app.device2.UserSessionManager
import app.loader.EmailEditTextGetter
import app.loader.GuideTextHandler
import app.loader.SignEmailEventHandler
import signflow.SignEmailViewModel
import views.setOnClick

abstract class SignEmailFragment : BaseBindingFragment<FragmentSignEmailBinding>() {
    val accountViewModel: SignEmailViewModel by ViewModelDelegate(SignEmailViewModel::class.java, null)
    /**
     * Both fields read their text through textBinding, with EmailEditTextGetter index 0 for the
     * email and 1 for the password.
     */
    val email: CharSequence by textBinding(EmailEditTextGetter(this, 0))
    val password: CharSequence by textBinding(EmailEditTextGetter(this, 1))
    var fromLaunch = false
    /** Set once the user types in the e-mail field. */
    var isEdited = false

    fun dismissLoading() = clearStatusViews()

    fun emailText(): CharSequence? = email

    override fun isFullPage(): Boolean {
        return true
    }

    override fun hasLoadingView(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        binding.iconInput.layout.setHint(R.string.hint_input_account)
        binding.iconInput.icon.setImageResource(R.drawable.icon_account_shading)
        // isInputValid reuses checkInputFun later, so these lambdas decide both each field's state
        // and which button is visible.
        binding.emailInput.layout.checkInputFun = { GuideTextHandler.parseAction(it) as Boolean }
        binding.emailInput.layout.afterStateCallback = { SignEmailEventHandler(this, 4)(it) }
        binding.passwordInput.layout.checkInputFun = { GuideTextHandler.encodeAction(it) as Boolean }
        binding.passwordInput.layout.afterStateCallback = { SignEmailEventHandler(this, 5)(it) }
        setTitleText("")
        binding.text3.setOnClick(null, SignEmailEventHandler(this, 6))
        binding.firstButton.setOnClick(null, SignEmailEventHandler(this, 7))
        binding.secondButton.setOnClick(null, SignEmailEventHandler(this, 8))
        // The form starts in the invalid layout, the same state updateCommitButtons sets when
        // validation fails.
        binding.firstButton.visibility = View.GONE
        binding.secondButton.visibility = View.VISIBLE
        // Called after the defaults above so that a subclass can override any of them.
        bindInputs()
        binding.emailInput.edit.addTextChangedListener(CodeInputWatcher(this, 2))
    }

    abstract fun setupLoginActions()
    abstract fun bindInputs()
    abstract fun onSignWayChanged()

    override fun onPageReady() {
        // loginData is tied to the view lifecycle, so the handler stops receiving data once the
        // view is destroyed.
        accountViewModel.loginData.observe(viewLifecycleOwner, LiveDataObserver(SignEmailEventHandler(this, 0)))
        observeWithBlock(accountViewModel.loginState, SignEmailEventHandler(this, 3))
    }

    override fun onPause() {
        super.onPause()
        WindowUtils.hideKeyboard(requireActivity().window, binding.root)
    }

    /**
     * The email is checked first, and the password check is skipped when it fails. For example, an
     * email that fails returns false without the password being checked.
     */
    fun isInputValid(): Boolean {
        val pass1 = binding.emailInput.layout.checkInputFun(binding.emailInput.edit.text.toString())
        if (!pass1) return false
        val pass2 = binding.passwordInput.layout.checkInputFun(binding.passwordInput.edit.text.toString())
        return pass1 && pass2
    }

    fun observeLoginData(bean: ApiLoginInfoBean) {
        // The login info is saved before any navigation or closing of activities.
        UserSessionManager.saveLoginInfo(bean, true)
        // Unlike GuideFragment.navigateToMainIfNeeded, this has no fromLaunch condition, so any
        // missing main fragment triggers the launch.
        if (!AppGlobals.hasMainFragment()) {
            val context = requireContext()
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", MainFragment::class.java)
            ActivityLauncher.startActivity(context, intent, null)
        }
        AndroidUtils.finishActivitiesOfClasses(
            GuideFragment::class.java, SignInEmailFragment::class.java, SignUpEmailFragment::class.java,
            VerifyEmailFragment::class.java, ResetPasswordFragment::class.java, NewPasswordFragment::class.java
        )
    }

    /**
     * Does nothing by default, and subclasses may override it.
     */
    open fun onFieldsValidChanged(valid: Boolean) {
    }

    fun updateCommitButtons() {
        val valid = isInputValid()
        binding.firstButton.visibility = if (valid) View.VISIBLE else View.GONE
        binding.secondButton.visibility = if (valid) View.GONE else View.VISIBLE
    }
}
