package password

import androidx.lifecycle.MutableLiveData
import app.account.ModifyPasswordAction
import app.device2.UserSessionManager
import com.dorvitec.ui.module.account.CurrentPasswordViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The new password page's change request as a coroutine body: ModifyPasswordAction for the signed-in
 * account ([userEmail]), which also renews the session with the new password.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ChangePasswordJob(
    result: MutableLiveData<*>,
    continuation: Continuation<*>?,
    showError: Boolean,
    viewModel: CurrentPasswordViewModel,
    oldPassword: String,
    newPassword: String,
    userEmail: String,
): suspend CoroutineScope.() -> Unit = {
    ModifyPasswordAction(result, showError, viewModel, oldPassword, newPassword, userEmail).execute()
}
