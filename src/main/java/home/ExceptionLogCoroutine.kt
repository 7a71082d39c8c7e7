package home

import toast.ToastUtils

class ExceptionLogCoroutine(val exception: Exception) {
    suspend fun invoke() {
        // Only the message is shown; the stack trace is not logged.
        ToastUtils.showTextToast(exception.message)
    }
}
