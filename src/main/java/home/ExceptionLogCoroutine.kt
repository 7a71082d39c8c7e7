/*
 * Shows the wrapped exception's message to the user as a toast.
 */
package home

import app.toast2.Toast

class ExceptionLogCoroutine(val exception: Exception) {
    suspend fun invoke() {
        Toast.showTextToast(exception.message)
    }
}
