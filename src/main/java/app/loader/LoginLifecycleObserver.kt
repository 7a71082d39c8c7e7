/*
 * Lifecycle observer that holds a ThirdLoginPresenter and passes each owner-based lifecycle event
 * to the matching dispatch function, with itself and the owner as arguments. The no-argument
 * callbacks are empty, and only destroy also writes a debug log.
 */
package app.loader

import app.time.logDebug
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.core.dispatchCreate
import app.core.dispatchDestroy
import app.core.dispatchPause
import app.core.dispatchResume
import app.core.dispatchStart
import app.core.dispatchStop
import app.lifecycle.FragmentLifecycleObserver
import app.log.DebugLogger

public class LoginLifecycleObserver(val loginManager: ThirdLoginPresenter) :
    FragmentLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        dispatchCreate(this, owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The log is written only after dispatchDestroy returns.
        dispatchDestroy(this, owner)
        // Logged on every destroy.
        logDebug("LoginLayoutManager: on destroy remove observer for Process")
    }

    override fun onPause(owner: LifecycleOwner) {
        dispatchPause(this, owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        dispatchResume(this, owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        dispatchStart(this, owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        dispatchStop(this, owner)
    }

    /**
     * The no-argument overloads do nothing, so all lifecycle work goes through the dispatch
     * functions above.
     */
    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
