package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The account mails and account deletion: [verify] sends the password mail (request type 3) or
 * resends the activation mail (SendVerificationMailTask) into [sendEmailState]; a delete
 * (DeleteAccountCoroutine) reports into [deleteAccountResult].
 */
class AccountInfo : BaseViewModel() {
    @Suppress("UNCHECKED_CAST")
    val sendEmailState by lazy { LiveDataFactory.FIRST() as MutableLiveData<Any> }

    @Suppress("UNCHECKED_CAST")
    val deleteAccountResult by lazy { LiveDataFactory.SECOND() as MutableLiveData<Any> }

    fun verify(requestType: Int, email: String) {
        viewModelScope.launch { SendVerificationMailTask(sendEmailState, true, requestType, this@AccountInfo, email).run() }
    }

    fun sendResetPasswordEmail(email: String) = verify(3, email)
}
