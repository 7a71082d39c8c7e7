/*
 * Passes a BindResponse's data to the callback only when the data is non-null and the status
 * equals 2.
 */
package app.notification

import androidx.lifecycle.Observer
import app.core2.BindResponse

class SettingsChangeObserver(
    private val callback: (Any?) -> Any?,
    private val kind: Int
    ): Observer<Any?> {
    override fun onChanged(it: Any?) {
        it as BindResponse
        if (it.data != null && it.status == 2) {
            callback( it.data!!)
        }
    }
}
