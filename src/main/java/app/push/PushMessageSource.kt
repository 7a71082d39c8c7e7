package app.push

import androidx.lifecycle.MutableLiveData

/**
 * The push token and the push messages as they arrive from the push service (Firebase), for
 * NotificationHelper to observe.
 */
class PushMessageSource {
    val tokenLiveDataLazy: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }
    val messageLiveDataLazy: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }

    companion object {
        val instance = PushMessageSource()

        /** Set once the Firebase token and message LiveData are hooked up to this source. */
        var firebaseInitialized = false
    }
}
