/*
 * Forwards a change to delegate only after owner.version passes the version captured at
 * registration.
 */
package livedata

import androidx.lifecycle.Observer

class StickyFilterObserver(
    val owner: NoStickyLiveData,
    val version: Long,
    val delegate: Observer<in Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        if (version < owner.version) {
            delegate.onChanged(t)
        }
    }
}
