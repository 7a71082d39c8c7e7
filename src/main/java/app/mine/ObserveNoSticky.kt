package app.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes only the values set after this call: the value held at registration is skipped. */
@Suppress("UNCHECKED_CAST")
fun LiveData<*>.observeNoSticky(owner: LifecycleOwner, observer: Observer<Any?>) {
    var skip = isInitialized
    (this as LiveData<Any?>).observe(owner) { value ->
        if (skip) {
            skip = false
        } else {
            observer.onChanged(value)
        }
    }
}
