/*
 * Passes target to the owner's showBean on the first onStart where the owner is a SuccessCallback;
 * the flag then blocks any repeat.
 */
package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StartOnceObserver(private val target: Any) : DefaultLifecycleObserver {
    private var started = false

    override fun onStart(owner: LifecycleOwner) {
        if (!started && owner is SuccessCallback<*>) {
            started = true
            @Suppress("UNCHECKED_CAST")
            (owner as SuccessCallback<Any>).showBean(target)
        }
    }
}
