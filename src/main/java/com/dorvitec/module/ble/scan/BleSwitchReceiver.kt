/*
 * Listens for Bluetooth adapter state broadcasts and doubles as a lifecycle observer. On STATE_ON
 * or STATE_OFF, onReceive stores the new state in the shared companion field lastState. It then
 * reschedules the single shared delayed task on the main handler, so a quick series of toggles
 * leads to one run 500 ms after the last of them. Any other state leaves both untouched.
 */
package com.dorvitec.module.ble.scan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.config.AppGlobals
import app.core.dispatchCreate
import app.core.dispatchDestroy
import app.core.dispatchPause
import app.core.dispatchResume
import app.core.dispatchStart
import app.core.dispatchStop
import app.lifecycle.FragmentLifecycleObserver
import tasks.DelayedStateTask

class BleSwitchReceiver : BroadcastReceiver(), FragmentLifecycleObserver {

    companion object {
        /**
         * Volatile so a write made in onReceive is seen by other threads; stays null until the
         * first ON or OFF broadcast arrives.
         */
        @Volatile
        var lastState: Boolean? = null
        /**
         * One instance shared by every receiver, so removeCallbacks cancels whatever any instance
         * posted earlier.
         */
        val delayedStateTask = DelayedStateTask(23)
        var enabled = false
        var callback: ((enabled: Boolean?) -> Unit)? = null
        var registered = false
    }

    /**
     * The no-argument callbacks do nothing; only the owner-based ones act, by handing off to the
     * shared dispatch helpers.
     */
    override fun onCreate() {
    }

    override fun onCreate(owner: LifecycleOwner) = dispatchCreate(this, owner)

    override fun onDestroy() {
    }

    override fun onDestroy(owner: LifecycleOwner) = dispatchDestroy(this, owner)

    override fun onPause() {
    }

    override fun onPause(owner: LifecycleOwner) = dispatchPause(this, owner)

    override fun onResume() {
    }

    override fun onResume(owner: LifecycleOwner) = dispatchResume(this, owner)

    override fun onStart() {
    }

    override fun onStart(owner: LifecycleOwner) = dispatchStart(this, owner)

    override fun onStop() {
    }

    override fun onStop(owner: LifecycleOwner) = dispatchStop(this, owner)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        // A missing extra yields Int.MIN_VALUE, which falls through to the empty else branch and
        // is ignored.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
        // Debounce the state change before notifying
        when (state) {
            BluetoothAdapter.STATE_ON -> {
                lastState = true
                // Cancelling before posting gives the debounce: OFF at 0 ms then ON at 200 ms
                // leaves one run at 700 ms, when lastState is already true.
                AppGlobals.mainHandler.removeCallbacks(delayedStateTask)
                AppGlobals.mainHandler.postDelayed(delayedStateTask, 500L)
            }
            BluetoothAdapter.STATE_OFF -> {
                lastState = false
                AppGlobals.mainHandler.removeCallbacks(delayedStateTask)
                AppGlobals.mainHandler.postDelayed(delayedStateTask, 500L)
            }
            else -> {}
        }
    }
}
