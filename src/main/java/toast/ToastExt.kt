package toast

import app.core2.ActivityTracker
import app.toast2.Toast

/**
 * Shows this text as the app's long toast (3.5 s) on the top activity; nothing shows while no
 * activity is open. [defaultsMask] is the compiled default-arguments mask older callers still pass
 * (DispatchLambda passes 70), and [long] false gives the short 2.2 s toast.
 */
fun String?.toastL(defaultsMask: Int = 0, long: Boolean = true) {
    val activity = ActivityTracker.activeActivities.lastOrNull() ?: return
    Toast.showToast(activity, this, if (long) 3500L else 2200L, null)
}
