package paging

import livedata.NoStickyLiveData

/** Holds a paging view model's latest LoadResult; its data is the current PageState. */
class PickerCallback : NoStickyLiveData() {
    val wrap: LoadResult? get() = value as LoadResult?

    val isActive: Boolean get() = hasActiveObservers()

    fun current(): Any? = wrap?.data

    fun onResult(data: Any?, state: Int, code: Int?, message: String?) {
        dispatchValue(LoadResult(state, data, 0, code, message))
    }

    /** Publishes loaded pages as a success whose loadType is one of LoadType's codes. */
    fun dispatchState(state: PageState, loadType: Int) {
        dispatchValue(LoadResult(1, state, loadType, null, null))
    }
}
