/*
 * Splash-screen helper built on MediaPipeline for an activity. initSplashScreen applies the
 * post-splash theme and attaches the hierarchy listener to the decor view.
 * setKeepOnScreenCondition stores the condition and installs a pre-draw listener on the content
 * view.
 */
package app.splash

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.log.MediaPipeline
import condition.MmkvOptions

class SplashScreenHelper(activity: Activity) : MediaPipeline(activity) {

    private var preDrawListener: CacheValue? = null
    private val hierarchyListener: SplashHierarchyListener = SplashHierarchyListener(this, activity)

    override fun initSplashScreen() {
        val activity = primary as Activity
        applyPostSplashTheme(activity.theme, TypedValue())
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
    }

    override fun setKeepOnScreenCondition(keepOnScreenCondition: MmkvOptions) {
        secondary = keepOnScreenCondition
        val contentView = (primary as Activity).findViewById<View>(android.R.id.content)
        val viewHolder = contentView.viewTreeObserver
        // The previous pre-draw listener is removed first, so repeated calls leave only one
        // installed; removal needs the observer to still be alive.
        if (preDrawListener != null && viewHolder.isAlive) {
            viewHolder.removeOnPreDrawListener(preDrawListener)
        }
        preDrawListener = CacheValue(this, contentView, 1)
        viewHolder.addOnPreDrawListener(preDrawListener)
    }

}
