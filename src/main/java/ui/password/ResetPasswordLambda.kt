/*
 * Handles events on the reset-password screen. Variant 0 reacts to text changes by enabling the
 * submit button only for non-blank text. Any other variant handles a submit: it validates the
 * email and requests a reset mail, reporting through the view model's resetResult LiveData.
 * LiveDataUtils records loading, success and error on that LiveData, and the loading state is
 * checked before a new request is launched.
 */
package ui.password

import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.api.data.ServerApi
import app.config.DebugFlags
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentResetPasswordBinding
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import android.util.Patterns
import state.cache.LiveDataUtils
import state.cache.WindowUtils

class ResetPasswordLambda(path: ResetPasswordFragment,variant: Int) : (Any?) -> Unit {

    private val fragment = path
    private val variant = variant

    override  operator fun invoke(p1: Any?) {

        when(variant){
            0 ->{
                // A null or whitespace-only Editable disables the button.
                fragment.binding.submitButton.isEnabled = !(p1 as Editable?).isNullOrBlank()
            }
            else ->{
                val email = fragment.email?.toString()?.trim()
                if(!email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                    val viewModel = fragment.resetPasswordViewModel
                    val liveData: MutableLiveData<String> = viewModel.resetResult
                    // No request is launched while one is marked loading, but the keyboard is
                    // still hidden below.
                    if(!LiveDataUtils.isLoading(liveData)) {
                           viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                            LiveDataUtils.markLoading(liveData)
                            try {
                                // Posts userEmail to app/account/password/mail/send on ServerApi
                                // and expects a String result.
                                val result = api.ApiClient.request<String>(
                                    ServerApi,
                                    "app/account/password/mail/send",
                                    hashMapOf<String,Any>("userEmail" to email)
                                )
                                LiveDataUtils.postSuccess(liveData, result)
                            } catch (e: Throwable) {
                                if (DebugFlags.enabled||DebugFlags.verbose) {
                                    e.printStackTrace()
                                }
                                // No toast for cancelled jobs or expired tokens.
                                if (e.message?.contains("Job was cancelled") != true && e !is DorvitecTokenExpiredException) {
                                    Toast.showTextToast(e.message)
                                }
                                // Every failure, including cancelled jobs and expired tokens,
                                // still posts its message as an error to resetResult.
                                LiveDataUtils.postError(liveData, e.message)
                            }
                        }
                    }
                    WindowUtils.hideKeyboard(fragment.requireActivity().window, fragment.binding.root)
                }else{
                    Toast.showToastFromFragment(fragment,fragment.getString(R.string.error_enter_valid_email))
                }
            }
        }






    }
}
