/*
 * Waits two seconds, sets the device's connectState to 2, then runs the callback.
 */
package app.zalrato

import kotlinx.coroutines.delay

internal suspend fun delayedConnect(device: SelsariaDevice, callback: (() -> Unit)?) {
    delay(2 * 1000L)
    device.connectState = 2
    callback?.invoke()
}
