/*
 * Waits 500 ms, then shows the fragment's toastString as a toast only when it is non-empty and
 * showToast is still false; showToast is set true in every case afterwards.
 */
package app.auth

import app.toast2.Toast
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import kotlinx.coroutines.delay

class DelayedCodeSendCoroutine(
    private val fragment: VerifyEmailFragment
) {
    suspend fun run() {
        delay(500)
        if (fragment.toastString.length > 0 && !fragment.showToast) {
            Toast.showToastFromFragment(fragment, fragment.toastString)
        }
        fragment.showToast = true
    }
}
