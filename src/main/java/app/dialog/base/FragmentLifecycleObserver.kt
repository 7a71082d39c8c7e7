package app.dialog.base

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

/**
 * A page (fragment, dialog or popup) that is set up in steps once its view exists: resources,
 * views (with the saved state), observers, data.
 */
interface FragmentLifecycleObserver {
    fun onResourcesLoaded(resources: Resources)

    fun onPageSaveState(savedInstanceState: Bundle?)

    fun onPageReady()

    fun onPageDetach()
}

/** Runs a page's set-up steps once its view exists; owner is the lifecycle the page lives in. */
fun dispatchLifecycle(page: FragmentLifecycleObserver, owner: LifecycleOwner?, savedInstanceState: Bundle?, resources: Resources) {
    page.onResourcesLoaded(resources)
    page.onPageSaveState(savedInstanceState)
    page.onPageReady()
    page.onPageDetach()
}
