package state.cache

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Hands each value the live data delivers while owner is active to block, as the type the caller
 * expects.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<out Any?>.observeData(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer<Any?> { block(it as T) })
}
