package app.options

import android.util.Log
import androidx.core.splashscreen.SplashScreen
import androidx.lifecycle.MutableLiveData
import app.startup.FirebaseLiveDataHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The start-up callbacks, by kind: 25 keeps the splash on screen while the stored login is checked
 * (CacheTableRepository.handleIntent, which then hands on to the next screen); 11 logs how the Play
 * services check ended; 12 posts the Firebase messaging token to the token LiveData that the push service also
 * feeds.
 */
class MmkvOptions<T>(private val kind: Int) : SplashScreen.KeepOnScreenCondition, OnCompleteListener<T> {

    override fun shouldKeepOnScreen(): Boolean = app.core.CacheTableRepository.checkingLogin

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        if (kind == 11) {
            Log.w("dorvitec_firebase", "google play services available: ${task.isSuccessful}")
            return
        }
        if (!task.isSuccessful) {
            Log.w("dorvitec_firebase", "fetching the firebase token failed", task.exception)
            return
        }
        (FirebaseLiveDataHolder.lazyDefaultFactory.value as MutableLiveData<Any?>).postValue(task.result)
    }
}
