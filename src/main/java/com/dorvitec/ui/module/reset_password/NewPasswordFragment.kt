/*
 * Collects a new password twice. The commit button stays disabled until both fields hold non-blank
 * text. onPageSaveState sets autofill hints, input hints, a validator per field and text
 * listeners, and each listener re-checks the button through updateCommitButton. newPsw and
 * newPswAgain read the current text of their edit fields each time they are accessed. onPageReady
 * then observes the view model's change-password result.
 */
package com.dorvitec.ui.module.reset_password

import android.os.Bundle
import views.setOnClick
import app.mqtt.AlertDismissTypeToken
import androidx.core.widget.doAfterTextChanged
import app.ui.DelegateHolder
import app.ui.callbacks.ViewOffsetAnimator
import insets.currentWindowInsetsWatcher
import ui.password.StringMapLambda
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedState
import app.viewmodel.textBinding
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentNewPasswordBinding
import com.dorvitec.ui.module.account.CurrentPasswordViewModel

/**
 * Sets a new password; the old one arrives in argument DORVITEC_PARAMS_1 and defaults to "".
 */
class NewPasswordFragment : BaseBindingFragment<FragmentNewPasswordBinding>() {


    /**
     * Falls back to "" when the argument is missing.
     */
    val oldPsw: String by keyedState("", "DORVITEC_PARAMS_1")

    val newPsw: CharSequence? by textBinding { binding.passwordInput.edit }
    val newPswAgain: CharSequence? by textBinding { binding.confirmPasswordInput.edit }
    val currentPasswordViewModel: CurrentPasswordViewModel by ViewModelDelegate(CurrentPasswordViewModel::class.java, null)


    companion object {
        // Enables the commit button only when both password fields are filled in
        fun updateCommitButton(fragment: NewPasswordFragment) {

            val button = fragment.binding.button
            val password = fragment.newPsw
            val isEmpty = (password.isNullOrBlank() || fragment.newPswAgain.isNullOrBlank())
            val enabled = !isEmpty
            button.isEnabled = enabled
        }
    }


    override fun isFullPage(): Boolean = true


    override fun hasLoadingView(): Boolean = true

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // Clears the page title.
        setTitleText("")
        val li = currentWindowInsetsWatcher
        // The offset callback is attached only when an insets watcher is currently available.
        if (li != null) {
            li.callback = ViewOffsetAnimator(this, 2)
        }
        binding.emailInput.edit.setAutofillHints("emailAddress")
        binding.passwordInput.edit.setAutofillHints("newPassword")
        binding.confirmPasswordInput.edit.setAutofillHints("newPassword")


        binding.apply {
            // Starts disabled because both fields start empty. Each text change in either field
            // re-evaluates it.
            button.isEnabled = false
            passwordInput.edit.setHint(R.string.password_min_symbol)
            confirmPasswordInput.edit.setHint(R.string.confirm_password)

            // Each field gets its own mapper, whose result is cast to Boolean.
            passwordInput.layout.checkInputFun = { StringMapLambda.firstMapper(it) as Boolean }
            confirmPasswordInput.layout.checkInputFun = { StringMapLambda.secondMapper(it) as Boolean }


            passwordInput.edit.doAfterTextChanged { updateCommitButton(this@NewPasswordFragment) }
            confirmPasswordInput.edit.doAfterTextChanged { updateCommitButton(this@NewPasswordFragment) }

            button.setOnClick(null,
                AlertDismissTypeToken(this@NewPasswordFragment, 18)
            )
        }
    }

    override fun onPageReady() {
        // The result observer is registered only once the page is ready, after the form has been
        // set up.
        observeLiveData(currentPasswordViewModel.changePasswordResult, DelegateHolder(this@NewPasswordFragment, 21))
    }

}
