/*
 * Registered as lifecycle callbacks, it calls updateActivityResources on every lifecycle event
 * except the destroy ones, and keeps the shared activeActivities list in creation order, reordered
 * so that the most recently started activity sits at the end. onActivityCreated appends,
 * onActivityStarted swaps the started activity into the last slot, onActivityStopped swaps it one
 * step back, and onActivityDestroyed removes it. The list lives in the companion object, so every
 * tracker instance and any outside reader share one state. The ordering holds only while the
 * callbacks arrive in the platform's lifecycle order.
 */
package app.core2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.config.DebugFlags
import app.time.updateActivityResources

/**
 * Keeps the list of live activities and applies the resource configuration on their lifecycle events.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Appends with no duplicate check, so the order is creation order until start and stop events
     * reorder it.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        updateActivityResources(activity)
        activeActivities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        updateActivityResources(activity)
        // move it at the end so that list.last() is always current running activity
        with(activeActivities) {
            val last = size
            val index = indexOf(activity)
            // Swaps instead of removing and re-appending, so the other entries keep their slots.
            // For example, with [A, B, C] and B started, index 1 is in 0 until 2, so C moves to
            // slot 1 and B to slot 2, giving [A, C, B]. An activity that is already last, or
            // absent (index -1), leaves the list unchanged.
            if (index in 0 until (last - 1)) {
                set(index, this[last - 1])
                set(last - 1, activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        updateActivityResources(activity)
        // move the stopped activity back one place so that list.last() is the one before it
        with(activeActivities) {
            val last = size
            // Acts only when the stopped activity is last and has a predecessor. For example, [A,
            // C, B] with B stopped becomes [A, B, C], so C is last again. A single-entry list, or
            // a stopped activity that is not last, is left as is.
            if (last > 1 && this[last - 1] == activity) {
                set(last - 1, this[last - 2])
                set(last - 2, activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        updateActivityResources(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        updateActivityResources(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        updateActivityResources(activity)
    }

    /**
     * Removes the first matching entry, and an activity never recorded leaves the list unchanged;
     * unlike the non-destroy callbacks, no resource update runs here.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activeActivities.remove(activity)
        if (activeActivities.size == 0 && DebugFlags.enabled) {
        }
    }

    /**
     * Each Pre and Post override updates resources first and then runs the interface's default
     * body.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        updateActivityResources(activity)
        super.onActivityPreCreated(activity, savedInstanceState)
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        updateActivityResources(activity)
        super.onActivityPostCreated(activity, savedInstanceState)
    }

    override fun onActivityPreStarted(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPreStarted(activity)
    }

    override fun onActivityPostStarted(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPostStarted(activity)
    }

    override fun onActivityPreResumed(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPreResumed(activity)
    }

    override fun onActivityPostResumed(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPostResumed(activity)
    }

    override fun onActivityPrePaused(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPrePaused(activity)
    }

    override fun onActivityPostPaused(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPostPaused(activity)
    }

    override fun onActivityPreStopped(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPreStopped(activity)
    }

    override fun onActivityPostStopped(activity: Activity) {
        updateActivityResources(activity)
        super.onActivityPostStopped(activity)
    }

    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        updateActivityResources(activity)
        super.onActivityPreSaveInstanceState(activity, outState)
    }

    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        updateActivityResources(activity)
        super.onActivityPostSaveInstanceState(activity, outState)
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        super.onActivityPreDestroyed(activity)
    }

    override fun onActivityPostDestroyed(activity: Activity) {
        super.onActivityPostDestroyed(activity)
    }

    /**
     * Exposed to Java as a static field, so this is one process-wide mutable list; it is empty
     * until the first activity is created, and calling last() on it then throws.
     */
    companion object {
        // activities created and not yet destroyed
        @JvmField
        val activeActivities: ArrayList<Activity> = ArrayList()
    }
}
