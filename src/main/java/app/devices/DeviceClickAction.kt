/*
 * Handles a tap on a found-device row: it reads whichever bean the holder is bound to at tap time
 * and, if there is one, passes it as a DeviceInfo to the dispatcher. Kind 0 and every other kind
 * take the same path.
 */
package app.devices

import android.view.View
import app.device.DeviceInfo
import app.holder.MultiTypeViewHolder
import app.mqtt.ActionDispatcher

class DeviceClickAction(
    private val holder: MultiTypeViewHolder,
    private val callback: ActionDispatcher,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (kind) {
            // item root click
            0 -> {
                val bean = holder.bean
                if (bean != null) {
                    // The cast throws if the bound bean is not a DeviceInfo.
                    callback.invoke(bean as DeviceInfo)
                }
            }
            // pair button click
            else -> {
                val bean = holder.bean
                if (bean != null) {
                    callback.invoke(bean as DeviceInfo)
                }
            }
        }
    }
}
