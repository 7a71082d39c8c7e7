package paging

import androidx.lifecycle.MutableLiveData
import livedata.RealDataWrap

/**
 * Holds a paging view model's latest load step: status 10 while loading, 1 with the current
 * PageState on success (code then tells how the list changed, a LoadType code), -1 or -2 on failure
 * (with the API code and message).
 */
class PickerCallback : MutableLiveData<RealDataWrap<Any?>>() {
    val wrap: RealDataWrap<Any?>? get() = value

    val isActive: Boolean get() = hasActiveObservers()

    fun current(): Any? = wrap?.data

    fun onResult(data: Any?, status: Int, code: Int?, message: String?) {
        value = RealDataWrap(status, data, message, code)
    }

    /** Publishes loaded pages as a success whose code is one of LoadType's codes. */
    fun dispatchState(state: PageState, loadType: Int) {
        value = RealDataWrap(1, state, null, loadType)
    }
}
