/*
 * Wraps an ActivityResultContract so a Fragment or ComponentActivity can start it and receive the
 * output in a lambda given with each launch. The owner-taking lifecycle hooks pass the call on to
 * the dispatch helpers, and onCreate(owner) also registers this object as the result callback. Of
 * the no-argument hooks only onDestroy does anything: it drops the stored lambda and unregisters.
 * So launch only has an effect between that registration and onDestroy.
 */
package app.core2

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.FragmentLifecycleObserver
import app.core.dispatchCreate
import app.core.dispatchDestroy
import app.core.dispatchPause
import app.core.dispatchResume
import app.core.dispatchStart
import app.core.dispatchStop

open class ActivityResultHandler<INPUT, OUTPUT>(
    private val resultContract: ActivityResultContract<INPUT, OUTPUT>
) :  FragmentLifecycleObserver, ActivityResultCallback<OUTPUT> {
    private var launcher: ActivityResultLauncher<INPUT>? = null
    /**
     * Only the latest launch's block is kept, so if a second launch comes before a result arrives,
     * that result reaches the second block.
     */
    private var callback: ((OUTPUT) -> Unit)? = null

    final override fun onCreate(){}
    final override fun onStart(){}
    final override fun onResume(){}
    final override fun onPause(){}
    final override fun onStop(){}
    final override fun onDestroy() {
        callback = null
        launcher?.unregister()
        launcher = null
    }



    final override fun onCreate(owner: LifecycleOwner) {
        dispatchCreate(this, owner)
        // Any other owner type leaves launcher null, which turns launch into a no-op.
        launcher = when (owner) {
            is Fragment -> owner.registerForActivityResult(resultContract, this)
            is ComponentActivity -> owner.registerForActivityResult(resultContract, this)
            else -> null
        }
    }

    final override fun onStart(owner: LifecycleOwner) {
        dispatchStart(this, owner)
    }

    final override fun onResume(owner: LifecycleOwner) {
        dispatchResume(this, owner)
    }

    final override fun onPause(owner: LifecycleOwner) {
        dispatchPause(this, owner)
    }

    final override fun onStop(owner: LifecycleOwner) {
        dispatchStop(this, owner)
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        dispatchDestroy(this, owner)
    }

    open fun launch(input: INPUT, block: (OUTPUT) -> Unit) {
        callback = block
        launcher?.launch(input)
    }

    /** Releases the handler as its owner's destroy does: the callback is dropped, the launcher unregistered. */
    fun dispatch() = onDestroy()

    /**
     * With no stored block, as after onDestroy, the result is dropped.
     */
    override fun onActivityResult(result: OUTPUT) {
        callback?.invoke(result)
    }

}
