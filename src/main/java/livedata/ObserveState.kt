package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import state.cache.LiveDataUtils

/**
 * Observes a request's state (a RealDataWrap, see LiveDataUtils) while owner is active and runs
 * onSuccess with the data of each successful result; screen is the page the request belongs to.
 */
fun observeState(liveData: LiveData<*>, owner: LifecycleOwner, screen: Any?, onSuccess: (Any?) -> Unit) {
    liveData.observe(owner) { value ->
        val wrap = value as? RealDataWrap<*> ?: return@observe
        if (wrap.status == LiveDataUtils.SUCCESS) onSuccess(wrap.data)
    }
}
