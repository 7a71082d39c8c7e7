/*
 * Each owner-taking DefaultLifecycleObserver callback here hands the observer and its owner to the
 * matching app.core dispatch function, while the owner-less hooks default to doing nothing, so an
 * implementer overrides only the events it needs.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.dispatchCreate
import app.core.dispatchDestroy
import app.core.dispatchPause
import app.core.dispatchResume
import app.core.dispatchStart
import app.core.dispatchStop

/** A lifecycle observer whose owner callbacks pass on, by default, to the owner-less ones. */
interface FragmentLifecycleObserver : DefaultLifecycleObserver {
    fun onCreate() {}
    fun onDestroy() {}
    fun onPause() {}
    fun onResume() {}
    fun onStart() {}
    fun onStop() {}

    /**
     * An implementer that overrides one of these skips its dispatch call for that event.
     */
    override fun onCreate(owner: LifecycleOwner) = dispatchCreate(this, owner)
    override fun onDestroy(owner: LifecycleOwner) = dispatchDestroy(this, owner)
    override fun onPause(owner: LifecycleOwner) = dispatchPause(this, owner)
    override fun onResume(owner: LifecycleOwner) = dispatchResume(this, owner)
    override fun onStart(owner: LifecycleOwner) = dispatchStart(this, owner)
    override fun onStop(owner: LifecycleOwner) = dispatchStop(this, owner)
}
