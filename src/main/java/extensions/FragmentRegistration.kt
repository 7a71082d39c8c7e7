package extensions

import androidx.fragment.app.Fragment
import views.ViewUtils
import views.attach

/** Registers [fragment]'s activity-result launcher while it is constructed (see ViewUtils.attach). */
fun register(fragment: Fragment) = ViewUtils.attach(fragment)
