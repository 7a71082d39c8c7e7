package prefs

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Keeps [value] in this store: set at once on the main thread, posted to it from other threads.
 */
fun <T> MutableLiveData<T>.persist(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}
