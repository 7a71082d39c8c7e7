package util

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs action on the main thread after delayMs; it is always posted, never run inside this call. */
fun postOnMainThread(delayMs: Long, action: () -> Unit) {
    mainHandler.postDelayed(action, delayMs)
}
