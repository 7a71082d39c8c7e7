/*
 * Configures the shared email form for sign-up. bindInputs relabels it, hides formLayout, hooks
 * the keyboard watcher if one exists and prefills a passed-in address. onSignWayChanged marks
 * loginState as loading before starting an email sign-up with an optional code taken from
 * iconInput. The region field is refreshed on every resume, and setupLoginActions switches to
 * email sign-in.
 */
package com.dorvitec.ui.module.sign

import utils.AndroidUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import app.cooking.CookingLauncher
import app.loader.SignInEmailClickHandler
import app.notification.AppNavigator
import app.region.RegionManager
import app.ui.callbacks.ViewOffsetAnimator
import app.viewmodel.keyedState
import com.dorvitec.dorvitec.R
import kotlinx.coroutines.launch
import insets.currentWindowInsetsWatcher
import state.cache.LiveDataUtils
import views.gone
import views.setOnClick

class SignUpEmailFragment : SignEmailFragment() {


    private val passIntoEmailAddr by keyedState("","DORVITEC_PARAMS_1")


    override fun onSignWayChanged() {
        val iconText = bindingImpl.binding.iconInput.edit.text.run { "$this" }
        // An empty icon field sends null. Any other text, including whitespace only, is sent as
        // typed, so "AB12" stays "AB12".
        val code = if (iconText.isEmpty()) null else iconText
        val viewModel = accountViewModel
        // As in sign-in, the inputs are copied before the launch so the request uses the values of
        // this moment.
        val emailText = email.toString()
        val passwordText = password.toString()
        LiveDataUtils.setLoading(viewModel.loginState)
        viewModel.viewModelScope.launch {
            viewModel.requestEmailSignUp(emailText, passwordText, code)
        }
    }

    override fun bindInputs() {


        bindingImpl.binding.emailInput.edit
            .setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
        // "newPassword" is the autofill hint for a newly chosen password, unlike the plain
        // password hint used on sign-in.
        bindingImpl.binding.passwordInput.edit
            .setAutofillHints("newPassword")

        bindingImpl.binding.text5.setText(R.string.txt_email_sign_up_title)
        bindingImpl.binding.firstButton.setText(R.string.txt_email_sign_up)
        bindingImpl.binding.secondButton.setText(R.string.txt_email_sign_up)

        bindingImpl.binding.text4.setText(R.string.account_already)

        bindingImpl.binding.text3.setText(R.string.txt_sign_in)
        bindingImpl.binding.formLayout.gone()

        val keyboardWatcher = currentWindowInsetsWatcher
        // The offset callback is attached only when the current window has a watcher; otherwise no
        // keyboard offset is applied.
        if (keyboardWatcher != null) {
            keyboardWatcher.callback = ViewOffsetAnimator(this, 5)
        }

        // Only a non-blank passed-in address is prefilled; unlike sign-in, no saved email is used
        // as a fallback.
        if(!passIntoEmailAddr.isNullOrBlank()){
            bindingImpl.binding.emailInput.edit.setText(passIntoEmailAddr)
        }

        bindingImpl.binding.regionInput.edit.setOnClick(null, SignInEmailClickHandler(this, 1))

    }

    override fun setupLoginActions() {

        // The current address is forwarded only when this screen was opened from launch.
        CookingLauncher.launchSignInEmail(requireContext(), if (fromLaunch) email?.toString() else null)
        AndroidUtils.finishActivitiesOfClasses(SignUpEmailFragment::class.java)
    }


    override fun onResume() {
        super.onResume()
        // The region appears as the field's text and is refreshed on each resume to follow changes
        // made elsewhere.
        bindingImpl.binding.regionInput.edit.setText(RegionManager.instance.getCurrentRegionName())
    }

    companion object{
        val signUpHelper = AppNavigator(8)
    }
}
