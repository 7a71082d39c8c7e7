package edge

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import base.SuccessCallback

/**
 * Lets the window draw behind the system bars for a fragment that pads [contentView] by the
 * insets itself (FragmentContainerActivity's other fragments get the activity's padded setEdge).
 */
fun SuccessCallback.applyEdgeToEdge(activity: Activity, window: Window, contentView: View) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
