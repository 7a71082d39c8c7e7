/*
 * Singleton lifecycle observer that reports a shared notifying flag to registered listeners. The
 * no-argument onStop sets the flag from ActivityTracker.activeActivities and notifies only when it
 * is true. The next no-argument onStart clears the flag and notifies again, this time with false.
 * The owner-taking hooks only forward to the dispatch helpers.
 */
package app.core2

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.config.AppGlobals
import app.lifecycle.FragmentLifecycleObserver
import app.core.dispatchCreate
import app.core.dispatchDestroy
import app.core.dispatchPause
import app.core.dispatchResume
import app.core.dispatchStart
import app.core.dispatchStop

object CodeKeyListener : FragmentLifecycleObserver {
    private val listeners = ArrayList<(notifyBoolean: Boolean) -> Unit>()
    /**
     * Example: an onStop with one active activity sends true and the following onStart sends
     * false; an onStop with none sends nothing at either step.
     */
    private var notifying = false
    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart(owner: LifecycleOwner) {
        dispatchStart(this, owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        dispatchStop(this, owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        dispatchCreate(this, owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dispatchDestroy(this, owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        dispatchPause(this, owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        dispatchResume(this, owner)
    }

    override fun onStart() {
        // 回到前台时，复位状态并通知监听者
        if (notifying) {
            notifying = false
            notifyListeners()
        }
    }

    override fun onStop() {
        val lazy = AppGlobals.cacheDirLazy
        // 进入后台时，仍有活动则通知监听者
        notifying = ActivityTracker.activeActivities.isNotEmpty()
        if (notifying) {
            notifyListeners()
        }
    }

    /**
     * @param listener 回调参数为当前运行状态
     */
    fun addListener(listener: (notifyBoolean: Boolean) -> Unit) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun notifyListeners() {
        Log.d("sample_app", "notify current run: $notifying")
        for (listener in listeners) {
            listener.invoke(notifying)
        }
    }
}
