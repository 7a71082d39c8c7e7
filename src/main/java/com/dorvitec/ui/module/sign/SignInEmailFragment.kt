/*
 * Configures the shared email form for signing in. bindInputs relabels the parent's views and
 * prefills the address. When the page has a fake toolbar, it also adds a region view to that
 * toolbar. onSignWayChanged marks loginState as loading, then starts an email login in the view
 * model's scope. The region text is refilled on every resume, and setupLoginActions moves the user
 * to email sign-up.
 */
package com.dorvitec.ui.module.sign

import utils.AndroidUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.cooking.CookingLauncher
import app.device2.UserSettings
import app.loader.SignInEmailClickHandler
import app.notification.AppNavigator
import app.region.RegionManager
import app.viewmodel.keyedState
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentSignEmailRegionToprightBinding
import kotlinx.coroutines.launch
import androidx.constraintlayout.widget.ConstraintLayout
import state.cache.removeHideSoftInputModeAlwaysVisible
import state.cache.LiveDataUtils
import views.gone
import views.invisible
import views.setOnClick
import views.visible

class SignInEmailFragment : SignEmailFragment() {


    /**
     * Set only when a fake toolbar binding exists during bindInputs and null otherwise, which is
     * why onResume reaches it through safe calls.
     */
    private var regionBinding: FragmentSignEmailRegionToprightBinding? = null


    val tipMessage by keyedState("","DORVITEC_PARAMS_1")

    private val emailStr by keyedState("","DORVITEC_PARAMS_2")


    override fun onSignWayChanged() {
        val viewModel = accountViewModel
        // The field values are copied into strings before the launch, so the request carries what
        // was typed when this ran. loginState is set to loading first, so its observers see
        // loading before the request begins.
        val emailText = email.toString()
        val passwordText = password.toString()
        LiveDataUtils.setLoading(viewModel.loginState)
        viewModel.viewModelScope.launch {
            viewModel.requestEmailLogin(emailText, passwordText)
        }
    }

    override fun bindInputs() {
        bindingImpl.binding.emailInput.edit.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
        bindingImpl.binding.passwordInput.edit.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)

        bindingImpl.binding.text5.setText(R.string.txt_email_sign_in)
        bindingImpl.binding.firstButton.setText(R.string.txt_sign_in)
        bindingImpl.binding.secondButton.setText(R.string.txt_sign_in)

        bindingImpl.binding.text4.setText(R.string.txt_sign_up)

        bindingImpl.binding.text3.setText(R.string.txt_email_sign_up)
        bindingImpl.binding.text2.gone()
        bindingImpl.binding.iconInput.root.gone()
        var email = emailStr
        if (email.isNullOrEmpty()){
            email = UserSettings.instance.saveEmail
        }
        if(!email.isNullOrBlank()){
            bindingImpl.binding.emailInput.edit.setText(email)
        }

        if(tipMessage.isNotBlank()){
            // Posting defers showing text2 to a later main-thread turn, so it runs after the rest
            // of this setup.
            bindingImpl.binding.root.post {
                bindingImpl.binding.run {
                    text2.text = tipMessage
                    text2.visible()
                }
            }
        }

        bindingImpl.binding.formLayout.setOnClick(null, SignInEmailClickHandler(this, 0))

        bindingImpl.binding.regionInput.root.gone()


        val toolbar = pageViews.fakeToolbarBinding
        // The region view is added only when the fake toolbar binding exists; without it, no
        // region view appears even though useFakeToolbar returns true.
        if (toolbar != null) {
            val binding = FragmentSignEmailRegionToprightBinding.inflate(requireActivity().layoutInflater)
            regionBinding = binding
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 0 is the parent id: pin the region view to the toolbar's top, end and bottom
            params.topToTop = 0
            params.endToEnd = 0
            params.bottomToBottom = 0
            toolbar.rootView.addView(binding.root, params)
            binding.root.setOnClick(null, SignInEmailClickHandler(this, 1))
        }


    }

    override fun onFieldsValidChanged(valid: Boolean) {
        // Invalid fields make text2 invisible, which keeps its space so the form does not shift,
        // while valid fields collapse it with gone. Either way, a tip shown by bindInputs is
        // hidden.
        if (valid){
            bindingImpl.binding.text2.gone()
        }else{
            bindingImpl.binding.text2.invisible()
        }
    }

    override fun setupLoginActions() {
        // The current field value is forwarded only when the screen was opened from launch.
        AppNavigator.startSignUpEmail(requireContext(), if (fromLaunch) email?.toString() else null)
        AndroidUtils.finishActivitiesOfClasses(SignInEmailFragment::class.java)

    }

    override fun useFakeToolbar(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // Removes the window's soft-input setting for this root when the page leaves the
        // foreground.
        requireActivity().window
            .removeHideSoftInputModeAlwaysVisible(bindingImpl.binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, so a region chosen on another screen is shown when the user
        // comes back.
        regionBinding?.regionText?.text = RegionManager.instance.getCurrentRegionName()
    }

    companion object{
        val signInHelper = CookingLauncher()
    }
}
