/*
 * Requests a password reset for an email address. onPageSaveState disables the submit button,
 * attaches a text-change handler and a click handler, and prefills the email from the arguments
 * when it is not blank. onPageReady observes the view model's reset result.
 */
package com.dorvitec.ui.module.reset_password

import android.os.Bundle
import views.setOnClick
import app.ui.CodeKeyListener
import androidx.core.widget.doAfterTextChanged
import ui.password.ResetPasswordLambda
import app.ui.callbacks.ViewOffsetAnimator
import insets.currentWindowInsetsWatcher
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedState
import app.viewmodel.textBinding
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentResetPasswordBinding

class ResetPasswordFragment : BaseBindingFragment<FragmentResetPasswordBinding>() {

    /**
     * Source of resetResult, which onPageReady observes.
     */
    val resetPasswordViewModel: ResetPasswordViewModel by ViewModelDelegate(ResetPasswordViewModel::class.java, null)


    /**
     * Reads the email field's current text on each access.
     */
    val email: CharSequence? by textBinding{ binding.emailInput.edit }

    /**
     * Email passed in argument DORVITEC_PARAMS_1, defaulting to ""; a blank value leaves the field
     * empty.
     */
    private val passIntoEmail: String by keyedState("", "DORVITEC_PARAMS_1")

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        setTitleText("")
        val li = currentWindowInsetsWatcher
        if (li != null) {
            li.callback = ViewOffsetAnimator(this@ResetPasswordFragment, 3)
        }
        binding.emailInput.edit.setAutofillHints("emailAddress")
        binding.apply {

            // Starts disabled while the field is empty.
            submitButton.isEnabled = false
            emailInput.edit.doAfterTextChanged(ResetPasswordLambda(this@ResetPasswordFragment, 0))

            // The text listener is attached above, before this setText, so prefilling the email
            // also runs that listener as if it had been typed.
            if(!passIntoEmail.isBlank()){
                emailInput.edit.setText(passIntoEmail)
            }


            submitButton.setOnClick(null, ResetPasswordLambda(this@ResetPasswordFragment, 1)
            )

        }
    }


    override fun isFullPage(): Boolean =  true


    override fun hasLoadingView(): Boolean = true

    override fun onPageReady() {
        // Reset outcomes are handled only once the page is ready.
        observeLiveData(resetPasswordViewModel.resetResult, CodeKeyListener(this, 16))
    }

    companion object

}
