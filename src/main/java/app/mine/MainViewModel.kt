package app.mine

import androidx.lifecycle.MutableLiveData
import app.user.BaseViewModel
import livedata.NoStickyLiveData

/**
 * The "mine" page's shared state, one per activity: the page events that make its lists reload
 * ([PageEvent], written by the page actions) and the end of a pull-down refresh ([LOADING_STATUS]).
 */
class MainViewModel : BaseViewModel() {
    val _pageEvent = NoStickyLiveData()

    val pageEvent: NoStickyLiveData get() = _pageEvent

    @Suppress("UNCHECKED_CAST")
    val LOADING_STATUS by lazy { LiveDataFactory.LIVE_DATA_PROVIDER() as MutableLiveData<Any> }
}
