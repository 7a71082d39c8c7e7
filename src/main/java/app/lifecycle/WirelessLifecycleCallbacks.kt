/*
 * For each created activity except the splash screen and the wireless probe fragment host, this
 * registers an observer that passes DeviceListManager.cacheStore updates to a
 * ProbeFloatingViewAction bound to that activity. A concrete subclass must also implement
 * WirelessLifecycleOwner, because onActivityCreated casts itself to it and would throw otherwise.
 * findContainerView gives the view that holds the floating content. All other lifecycle callbacks
 * are final and empty, so subclasses cannot hook them.
 */
package app.lifecycle

import app.time.logDebug
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import app.device2.DeviceListManager
import app.device2.ProbeFloatingViewAction
import app.device2.WirelessLifecycleOwner
import app.dialog.OverHeatActivity
import androidx.appcompat.app.AppCompatActivity
import app.mqtt.LiveDataObserver
import com.dorvitec.SplashAppActivity
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment

abstract class WirelessLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * An OverHeatActivity yields null while containerReady is null, false or not a Boolean.
         * Other activities need a FrameLayout decor view, or the cast throws.
         */
        @JvmStatic
        fun findContainerView(host: AppCompatActivity): FragmentContainerView? = when (host) {
            // Overheat activities hand out their own container once it is marked ready
            is OverHeatActivity -> if ((host.containerReady as? Boolean) == true) host.containerView as FragmentContainerView else null
            else -> (host.window.decorView as FrameLayout).findViewById<FragmentContainerView>(R.id.floating_container)
        }
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is SplashAppActivity) {
            if (activity is FragmentContainerActivity && activity.getFragmentClass() == WirelessProbeActivityFragment::class.java) {
                // 在无线探针详情中什么都不会显示
                return
            }
            // Setting a null flag to false keeps findContainerView returning null until something
            // marks the container ready. A flag that is already set is left as it is.
            if (activity is OverHeatActivity) {
                if (activity.containerReady == null) {
                    activity.containerReady = false
                }
            }
            val owner = this as WirelessLifecycleOwner
            logDebug("register wireless OverHeatData in global...$activity")
            // Only AppCompatActivity is a lifecycle owner here, so LiveData ties the observer to
            // that activity and drops it once the activity is destroyed.
            if (activity is AppCompatActivity) {
                val action = ProbeFloatingViewAction(owner, activity)
                // Each emitted value is cast to ArrayList, so any other value type throws.
                DeviceListManager.cacheStore.observe(activity, LiveDataObserver { action(it as ArrayList<*>) })
            }
        }
    }

    final override fun onActivityStarted(activity: Activity) {
    }

    final override fun onActivityResumed(activity: Activity) {
    }

    final override fun onActivityPaused(activity: Activity) {
    }

    final override fun onActivityStopped(activity: Activity) {
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }
}
