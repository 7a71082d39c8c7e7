package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.core2.StatusCallbacks
import app.device2.LiveDataObserver
import state.cache.LiveDataUtils

/**
 * Observes a result LiveData on the page's view lifecycle: [block] fills in what to run for
 * loading, error, success and data, and each result runs the one for its status.
 */
fun Fragment.observeWithBlock(liveData: LiveData<*>, block: (StatusCallbacks) -> Any?) {
    val callbacks = StatusCallbacks()
    block(callbacks)
    LiveDataUtils.observe(liveData, viewLifecycleOwner, LiveDataObserver(callbacks, 1))
}
