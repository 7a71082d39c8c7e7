/*
 * Page where the user enters the current password. onPageSaveState wires the fields, autofill
 * hints, validation, confirm-button enabling, the keyboard-inset animation and the click handlers.
 * onPageReady subscribes to the password-check, email-sending and account-deletion results, and
 * onPause hides the keyboard. The shared handler and observer classes are told apart by the
 * integer codes in the companion.
 */
package com.dorvitec.ui.module.account

import android.os.Bundle
import views.setOnClick
import app.account.AccountActionLambda
import app.account.CurrentPasswordClickHandler
import app.account.PasswordActionCallback
import app.ui.callbacks.ViewOffsetAnimator
import insets.currentWindowInsetsWatcher
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentCurrentPasswordBinding
import app.auth.AccountInfo
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedState
import observer.ObserverCallback
import app.device4.UiActionHandler
import androidx.core.widget.doAfterTextChanged
import state.cache.WindowUtils

/**
 * 修改密码 - 输入旧密码
 *
 */

class CurrentPasswordFragment : BaseBindingFragment<FragmentCurrentPasswordBinding>() {

    /**
     * Read from keyed state under DORVITEC_PARAMS_1, with default -1. Only the value 1 changes the
     * button and description texts below.
     */
    val type by keyedState(-1, "DORVITEC_PARAMS_1")

    val currentPasswordViewModel by ViewModelDelegate(CurrentPasswordViewModel::class.java, null)
    val verifyEmailViewModel by ViewModelDelegate(AccountInfo::class.java, null)

    override fun isFullPage(): Boolean = true
    override fun hasLoadingView(): Boolean = true

    override fun onPageSaveState(arguments: Bundle?) {
        setTitleText("")

        val emailInput = binding.emailInput
        val passwordInput = binding.passwordInput

        val emailEditText = emailInput.edit
        emailEditText.setAutofillHints("emailAddress")

        val passwordEditText = passwordInput.edit
        passwordEditText.setAutofillHints("password")

        // The validity check and the state callback are delegated to AccountActionLambda. The
        // check's result is cast to Boolean.
        binding.passwordInput.layout.checkInputFun = { AccountActionLambda.TEXT_TRANSFORM(it) as Boolean }
        binding.passwordInput.layout.afterStateCallback = { AccountActionLambda.BOOLEAN_SINK(it) }

        val confirmButton = binding.confirmButton
        //处理确认按钮显示状态
        val password = passwordEditText?.text ?: ""
        confirmButton.isEnabled = !password.isBlank()
        // After that, each text change goes through UiActionHandler with ACTION_CHECK_TEST_FINISH,
        // bound to the confirm button.
        passwordEditText.doAfterTextChanged(UiActionHandler(confirmButton, ACTION_CHECK_TEST_FINISH)::invoke)

        // Skipped when there is no current insets watcher. Otherwise inset changes drive
        // ViewOffsetAnimator with code 6.
        currentWindowInsetsWatcher?.callback = ViewOffsetAnimator(this, 6)
        if (type == 1) {
            binding.confirmButton.setText(R.string.next)
            binding.descriptionText.setText(R.string.verify_current_password_des1)
        }
        binding.titleText.setOnClick(null, CurrentPasswordClickHandler(this, ACTION_CLICK_FORGOT))
        binding.confirmButton.setOnClick(null, CurrentPasswordClickHandler(this, ACTION_CLICK_CONFIRM))
    }

    override fun onPageReady() {
        observeLiveData(currentPasswordViewModel.verifyPasswordResult, ObserverCallback(this, OBS_NEW_PASSWORD))
        observeLiveData(verifyEmailViewModel.sendEmailState, PasswordActionCallback(this, OBS_VERIFY_EMAIL))
        observeLiveData(verifyEmailViewModel.deleteAccountResult, PasswordActionCallback(this, OBS_VERIFY_ACTION))

    }

    override fun onPause() {
        super.onPause()
        val window = requireActivity().window
        val rootView = binding.root
        // Hides the soft keyboard on every pause.
        WindowUtils.hideKeyboard(window, rootView)
    }

    /**
     * Codes only have to be unique per handler class. OBS_VERIFY_EMAIL, ACTION_CHECK_TEST_FINISH
     * and ACTION_CLICK_FORGOT are all 0 but go to different handler classes.
     */
    companion object {
        private const val OBS_VERIFY_ACTION = 1
        private const val OBS_VERIFY_EMAIL = 0
        private const val ACTION_CHECK_TEST_FINISH = 0
        private const val ACTION_CLICK_CONFIRM = 1
        private const val ACTION_CLICK_FORGOT = 0

        private const val OBS_NEW_PASSWORD = 11
    }
}
