/*
 * Waits 20 ms, then passes the live temperature, truncated to Int, to syncMqttConnected; throws if
 * no value is set.
 */
package app.ui.callbacks2

import app.mqtt.AppLogger
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import kotlinx.coroutines.delay

suspend fun DorvitecWebViewExFragment.applySavedValue() {
    delay(20)
    val value = AppLogger.temperatureLive.value!!
    val intValue = (value as Number).toInt()
    syncMqttConnected(intValue, true)
}
