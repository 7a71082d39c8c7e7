/*
 * Shows the page that follows a verification or reset mail. onPageSaveState builds the title from
 * spans holding the address and a clickable confirm span. It also sets the button to open email
 * sign-up for type 4 and email sign-in for every other type. onResume sends a reset mail for type
 * 3 and starts the delayed coroutine, and onPageReady turns each sendEmailState result into a
 * toast. fromType selects among these branches throughout.
 */
package com.dorvitec.ui.module.verify_email

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.auth.AccountInfo
import app.auth.DelayedCodeSendCoroutine
import app.core2.BindResponse
import app.mqtt.LiveDataObserver
import app.toast2.Toast
import state.cache.LiveDataUtils
import app.auth.VerifyClickListener
import app.core2.SpanBean
import app.notification.AppNavigator
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedState
import app.viewmodel.lazyUnsafe
import app.ui.ColorResolver
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentVerifyEmailBinding
import app.cooking.CookingLauncher
import app.text.StringUtils
import coroutine.launchSafely
import views.setOnClick
import viewutils.setSpans

class VerifyEmailFragment : BaseBindingFragment<FragmentVerifyEmailBinding>(){
    val email by keyedState("","DORVITEC_PARAMS_1")
    val fromType by keyedState(0,"DORVITEC_PARAMS_2")
    val toastString by keyedState("","DORVITEC_PARAMS_3")

    /**
     * Both the reset-mail request and sendEmailState come from this AccountInfo view model.
     */
    val verifyEmailViewModel by ViewModelDelegate(AccountInfo::class.java, null)

    /**
     * Starts false and is not set within this class; onResume sends the type-3 reset mail only
     * while it is false.
     */
    var showToast: Boolean = false
    override fun isFullPage(): Boolean {
        return true
    }

    override fun hasLoadingView(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // A password page asks for its reset mail once, on its first resume; returns from the
        // mail app keep the code already sent, and other pages' mails were sent before they opened.
        if (fromType == 3 && !showToast) lifecycleScope.launchSafely {
            verifyEmailViewModel.sendResetPasswordEmail(email)
        }
        // The passed-in message shows once, shortly after the first resume.
        lifecycleScope.launchSafely { DelayedCodeSendCoroutine(this@VerifyEmailFragment).run() }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        if (fromType==4){
            // Type 4 pages get a different button label, given here as a raw resource id.
            bindingImpl.binding.button.setText(2131886134)
        }

        // The title bar text is cleared, and the heading comes from titleText below.
        setTitleText("")

        // Type 2 has its own subtitle, and all other types share the scanned-mail one.
        bindingImpl.binding.subtitleText.setText(if(fromType==2) R.string.TR000114 else R.string.email_scanned_please_log_in)

        val masterTextColor = ColorResolver.resolveColor(this, R.color.master_text)
        val brandPrimary = ColorResolver.resolveColor(this,R.color.brand_primary)
        val submitTextColor = ColorResolver.resolveColor(this,R.color.master_submit_text)
        val emailLine1 = if (fromType == 2) R.string.TR000120 else R.string.TR000121
        val emailLine2 = if (fromType == 2) R.string.TR000122 else R.string.TR000123
        val str0000xx2 = getString(R.string.TR000124)
        // Four spans in order: the first line with the address and the second line in the master
        // text color, then TR000124 plus a trailing space in the brand color, then the confirm
        // word in the submit color, clickable and not underlined.
        bindingImpl.binding.titleText.setSpans("verifyEmailInit", listOf(
            SpanBean(text = StringUtils.concat(getString(emailLine1), email), textColor = masterTextColor),
            SpanBean(text = getString(emailLine2), textColor = masterTextColor),
            SpanBean(text = StringUtils.concat(str0000xx2, " "), textColor = brandPrimary),
            SpanBean(
                text = getString(R.string.confirm),
                textColor = submitTextColor,
                textClickListener = stateLazy.value,
                isUnderlineText = false
            )
        ))


        // The next screen receives the same address that the title shows.
        bindingImpl.binding.button.setOnClick(null) {
            if (fromType==4){
                AppNavigator.startSignUpEmail(requireContext(), email)
            }else{
                CookingLauncher.launchSignInEmail(requireContext(), email)
            }
        }

    }

    /** The confirm span's listener: a click sends the mail of this page's type to the same address again. */
    private val stateLazy = lazyUnsafe { VerifyClickListener(this) }

    override fun onPageReady() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and begin
        // again with a new view.
        LiveDataUtils.observe(verifyEmailViewModel.sendEmailState, viewLifecycleOwner, LiveDataObserver {
                // Any value of another type makes this cast throw.
                val result = it as BindResponse
                when (result.status) {
                    LiveDataUtils.SUCCESS -> {
                        // A success without an answer stays silent. States other than success and
                        // error are ignored.
                        if (result.data != null) {
                            Toast.showStringToast(this@VerifyEmailFragment, R.string.email_sent)
                        }
                    }
                    LiveDataUtils.ERROR -> {
                        Toast.showTextToast(result.message)
                    }
                    else -> {
                    }
                }
            })
    }

    companion object{
        val routeHelper = AppNavigator(16)
    }
}
