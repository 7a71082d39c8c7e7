package state.cache

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.presets.events.PresetEventObserver
import app.presets.events.ProgressListener
import ui.dialog.DialogHost

/**
 * Hands each response the live data delivers while owner is active to listener by its status
 * (loading, failure, success), with host as the page that shows it.
 */
@Suppress("UNCHECKED_CAST")
fun LiveData<*>.observeWithProgress(owner: LifecycleOwner, host: DialogHost, listener: ProgressListener) {
    (this as LiveData<Any>).observe(owner, PresetEventObserver(listener, host))
}
