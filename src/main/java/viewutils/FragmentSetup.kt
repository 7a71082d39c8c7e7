package viewutils

import androidx.fragment.app.Fragment
import views.ViewUtils
import views.createResultHandler

/**
 * Gives a page, as it is built, the activity-result launcher every page registers with its
 * lifecycle (registered on create, let go on destroy); the page keeps no reference to it.
 */
fun setupFragment(fragment: Fragment) {
    ViewUtils.createResultHandler(fragment)
}
