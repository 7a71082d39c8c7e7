/*
 * Watches the activity's decor view for a SplashScreenView being added. When one appears, the
 * listener removes itself from the decor view, so it reacts only once.
 */
package app.splash

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

class SplashHierarchyListener (
    private val splashHost: SplashScreenHelper,
    private val activity: Activity
) : ViewGroup.OnHierarchyChangeListener {
    /**
     * Children that are not a SplashScreenView are ignored, and the listener stays attached.
     */
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            val view = child
            val insets = WindowInsets.Builder().build()
            val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            if (insets === view.rootView
                .computeSystemWindowInsets(insets, rect)
            ) {
                rect.isEmpty
            }
            (activity.window.decorView as ViewGroup)
                .setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
