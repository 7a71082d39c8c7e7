package views

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.core2.ActivityResultHandler

/**
 * A launcher of activities for a result, tied to [fragment]'s lifecycle (it registers when the
 * fragment is created and lets go when it is destroyed).
 */
fun ViewUtils.createResultHandler(fragment: Fragment): ActivityResultHandler<Intent, ActivityResult> =
    ActivityResultHandler(ActivityResultContracts.StartActivityForResult()).also { fragment.lifecycle.addObserver(it) }

/** The same launcher, as the pages that open other pages for a result call it. */
fun ViewUtils.createNavigator(fragment: Fragment): ActivityResultHandler<Intent, ActivityResult> =
    createResultHandler(fragment)
