/*
 * Handles clicks on the current-password screen as a View click listener whose behavior is chosen
 * by kind. Kind 0 hides the keyboard and asks the email-verification view model to verify the
 * signed-in user's email. Any other kind hides the keyboard and checks the typed password. A valid
 * password launches VerifyPasswordAction in the view model's scope; an invalid one shows a prompt
 * toast.
 */
package app.account

import android.view.View
import androidx.lifecycle.viewModelScope
import app.device2.UserSessionManager
import app.toast2.Toast
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentCurrentPasswordBinding
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import state.cache.WindowUtils
import state.cache.isLoading
import validation.isValidPassword

class CurrentPasswordClickHandler(
    private val fragment: CurrentPasswordFragment,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Only 0 takes the email branch; every other value, not just 1, takes the password branch.
        when (this.kind) {
            0 -> {
                WindowUtils.hideKeyboard(
                    fragment.requireActivity().window,
                    fragment.binding.root
                )
                // With no stored user info or email, nothing is sent and the click only hides the
                // keyboard.
                val emailText = UserSessionManager.getUserInfo()?.userEmail
                if (emailText != null)
                    fragment.verifyEmailViewModel.verify(3, emailText)

                return
            }

            else -> {
                WindowUtils.hideKeyboard(
                    fragment.requireActivity().window,
                    fragment.binding.root
                )
                val pwdText = fragment.binding.passwordInput.edit.text?.toString()
                // Null input text ends the click silently, without the prompt toast shown for an
                // invalid password.
                if (pwdText != null) {
                    if (pwdText.isValidPassword()) {
                        val viewModel = fragment.currentPasswordViewModel
                        val verifyResult = viewModel.verifyPasswordResult
                        // Skip if a verification request is already running
                        if (!verifyResult.isLoading()) {
                            // The request lives in viewModelScope, so it is cancelled when the
                            // view model is cleared rather than with the fragment's view;
                            // showError is true, so server failures are toasted.
                            viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                                VerifyPasswordAction(verifyResult, true, viewModel, pwdText).execute()
                            }
                        }
                        return
                    }

                    Toast.showStringToast(
                        fragment,
                        R.string.display_password_digits_check_prompt_message
                    )
                    return
                }

                return
            }
        }
    }
}
