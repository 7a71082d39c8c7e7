package viewutils

import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.core2.ActivityResultHandler
import views.setOnClick

/** A throttled click listener, as [setOnClick] sets it ([interval] null for the shared default). */
fun View.click(interval: Long?, action: (View) -> Any?) = setOnClick(interval, action)

/**
 * Asks for one runtime permission at a time for [fragment]: launch(permission) { granted -> }.
 * It registers when the fragment is created, so make it while the fragment is constructed.
 */
fun bindLifecycle(fragment: Fragment): ActivityResultHandler<String, Boolean> =
    ActivityResultHandler(ActivityResultContracts.RequestPermission()).also { fragment.lifecycle.addObserver(it) }

/** A result handler for [contract], registered when [lifecycle]'s owner is created. */
fun <I, O> observeLifecycle(lifecycle: Lifecycle, contract: ActivityResultContract<I, O>): ActivityResultHandler<I, O> =
    ActivityResultHandler(contract).also { lifecycle.addObserver(it) }
