package app.mqtt

import android.view.View
import androidx.lifecycle.viewModelScope
import app.account.ModifyPasswordAction
import app.device2.UserSessionManager
import app.toast2.Toast
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import kotlinx.coroutines.launch
import state.cache.LiveDataUtils
import state.cache.WindowUtils
import validation.isValidPassword

/**
 * The new password page's submit button (kind 18): a new password that follows the password rule
 * is sent with the old one, unless a change is already running.
 */
class AlertDismissTypeToken(val fragment: NewPasswordFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        WindowUtils.hideKeyboard(fragment.requireActivity().window, fragment.binding.root)
        val newPassword = fragment.newPsw?.toString() ?: ""
        if (!newPassword.isValidPassword()) {
            Toast.showStringToast(fragment, com.dorvitec.dorvitec.R.string.display_password_digits_check_prompt_message)
            return
        }
        val viewModel = fragment.currentPasswordViewModel
        val result = viewModel.changePasswordResult
        if (LiveDataUtils.isLoading(result)) return
        val token = UserSessionManager.getToken() ?: ""
        viewModel.viewModelScope.launch {
            ModifyPasswordAction(result, true, viewModel, fragment.oldPsw, newPassword, token).execute()
        }
    }
}
