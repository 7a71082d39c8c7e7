/*
 * Keeps registration listeners by key so a service can be unregistered later; unregister asks
 * NsdManager to drop the listener and then forgets the key.
 */
package nsd

import android.content.Context
import android.net.nsd.NsdManager
import app.config.AppGlobals

object NsdServiceRegistry {
    val listeners: HashMap<String, NsdManager.RegistrationListener> = HashMap()

    fun unregister(key: String) {
        // An unknown key returns at once, so a second call for a removed key does nothing.
        val listener = listeners[key] ?: return
        val nsdManager = AppGlobals.getApplication().getSystemService(Context.NSD_SERVICE) as NsdManager
        try {
            nsdManager.unregisterService(listener)
        } catch (e: IllegalArgumentException) {
            // thrown when the listener is not registered with the manager
        }
        listeners.remove(key)
    }
}
