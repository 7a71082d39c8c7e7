package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.core2.StatusCallbacks
import app.core2.BindResponse
import app.device2.LiveDataObserver
import androidx.lifecycle.Observer
import livedata.RealDataWrap
import state.cache.LiveDataUtils

/**
 * Observes a result LiveData on the page's view lifecycle: [block] fills in what to run for
 * loading, error, success and data, and each result runs the one for its status. A LiveData of plain
 * values (the user info) counts each value as a success carrying it.
 */
fun Fragment.observeWithBlock(liveData: LiveData<*>, block: (StatusCallbacks) -> Any?) {
    val callbacks = StatusCallbacks()
    block(callbacks)
    val observer = LiveDataObserver(callbacks, 1)
    LiveDataUtils.observe(liveData, viewLifecycleOwner, Observer<Any?> {
        observer.onChanged(it as? BindResponse ?: RealDataWrap(LiveDataUtils.SUCCESS, it, null, null))
    })
}
