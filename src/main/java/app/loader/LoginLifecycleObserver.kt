package app.loader

import app.time.logDebug
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.core.AppHelpers
import app.lifecycle.AppLifecycleObserver
import app.log.DebugLogger

/**
 * Passes each lifecycle event and its owner to AppHelpers. The no-argument callbacks do nothing.
 */
public class LoginLifecycleObserver(val loginManager: ThirdLoginPresenter) :
    AppLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        AppHelpers.dispatchCreate(this, owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        AppHelpers.dispatchDestroy(this, owner)
        // Logged on every destroy.
        logDebug("LoginLayoutManager: on destroy remove observer for Process")
    }

    override fun onPause(owner: LifecycleOwner) {
        AppHelpers.dispatchPause(this, owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        AppHelpers.dispatchResume(this, owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        AppHelpers.dispatchStart(this, owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        AppHelpers.dispatchStop(this, owner)
    }

    /**
     * These no-argument overloads are left empty; only the owner versions pass events on.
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
