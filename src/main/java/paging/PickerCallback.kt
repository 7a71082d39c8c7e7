package paging

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import livedata.RealDataWrap

/**
 * A paged list's state holder: its value wraps the list's PageState with how the last request
 * went (status 10 while a page loads, the LoadMode code once a page arrived, -1 or -2 when it
 * failed, with the server's code and message).
 */
class PickerCallback : MutableLiveData<RealDataWrap<Any?>>() {
    val wrap: RealDataWrap<Any?>? get() = value

    /** Whether a page observes the list now. */
    val isActive: Boolean get() = hasActiveObservers()

    fun current(): Any? = value?.data

    fun onResult(state: Any?, status: Int, code: Int?, message: String?) {
        val result = RealDataWrap<Any?>(status, state, message, code)
        if (Looper.myLooper() == Looper.getMainLooper()) value = result else postValue(result)
    }
}
