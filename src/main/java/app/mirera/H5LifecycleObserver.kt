/*
 * Keeps an H5 page's entry in MqttMessageDispatcher.observerMap in step with the fragment
 * lifecycle, and does nothing unless isCmdH5Enabled() is true. onStart registers the page with
 * false, remembers whether it was already registered, and posts a StatusReportTask to the device
 * work handler. onStop schedules delayedStopTask for three minutes later, and a later onStart or
 * onDestroy cancels it. onDestroy unregisters the page.
 */
package app.mirera

import app.time.logDebug
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import app.config.AppGlobals
import app.device2.DeviceListManager
import kotlin.jvm.internal.Ref
import app.debug.FileLog
import app.device.h5.StatusReportTask
import app.ui2.TaskRunnable

class H5LifecycleObserver(
    val fragment: DevicesH5RealFragment
) : DefaultLifecycleObserver {

    val isHomeH5 = !fragment.isEmbedded && fragment !is DevicesH5SubFragment

    val delayedStopTask = TaskRunnable(this, 22)

    override fun onStart(owner: LifecycleOwner) {
        if (!fragment.isCmdH5Enabled()) return

        logDebug("onStart :: isHomeH5 = $isHomeH5", "DorvitecWebViewFragment")

        // Remember whether the page was already registered before this start.
        val registered = Ref.BooleanRef()
        // The check and the put share one lock, so the flag reflects the map just before this
        // start and no other thread changes the map in between.
        synchronized(MqttMessageDispatcher.observerMap) {
            registered.element = MqttMessageDispatcher.observerMap.containsKey(fragment)
            MqttMessageDispatcher.observerMap[fragment] = false
        }

        DeviceListManager.instance.getWorkHandler().post(StatusReportTask(
                fragment,
                isHomeH5,
                registered
            ))

        AppGlobals.mainHandler.removeCallbacks(delayedStopTask)
    }

    override fun onStop(owner: LifecycleOwner) {
        if (!fragment.isCmdH5Enabled()) return

        logDebug("onStop :: isHomeH5 = $isHomeH5", "DorvitecWebViewFragment")

        AppGlobals.mainHandler.apply {
            removeCallbacks(delayedStopTask)
            // Removing the task first keeps a single pending run, so repeated stops restart the
            // 180000 ms window instead of stacking runs.
            postDelayed(delayedStopTask, 3 * 60 * 1000L)
        }
    }

    var handled = false

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (!fragment.isCmdH5Enabled()) return

        logDebug("onDestroy :: isHomeH5 = $isHomeH5", "DorvitecWebViewFragment")

        AppGlobals.mainHandler.removeCallbacks(delayedStopTask)

        synchronized(MqttMessageDispatcher.observerMap) {
            MqttMessageDispatcher.observerMap.remove(fragment)
        }
    }
}
