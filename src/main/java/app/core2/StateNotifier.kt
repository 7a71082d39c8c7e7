package app.core2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the process lifecycle (BaseLibraryInit adds it to ProcessLifecycleOwner). [notifying] is
 * true while the app is in the background; each listener hears true on going to the background
 * and false on coming back.
 */
object StateNotifier : DefaultLifecycleObserver {
    @JvmStatic
    var notifying = false
        private set

    @JvmField
    val listeners = ArrayList<(Boolean) -> Unit>()

    @JvmStatic
    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    @JvmStatic
    fun addObserver(listener: (Boolean) -> Unit) = addListener(listener)

    override fun onStart(owner: LifecycleOwner) = notify(false)

    override fun onStop(owner: LifecycleOwner) = notify(true)

    private fun notify(background: Boolean) {
        notifying = background
        listeners.toList().forEach { it(background) }
    }
}
