/*
 * Smooth scroller that CenterSnapHelper.createScroller returns. Once the target view is laid out,
 * it asks the helper for the snap distance and decelerates over exactly that offset.
 */
package app.webview

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class CenterSmoothScroller(private val snapHelper: CenterSnapHelper, context: Context) : LinearSmoothScroller(context) {
    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        val layoutManager = snapHelper.recyclerView!!.layoutManager!!
        // calculateDistanceToFinalSnap only fills index 0, so dy is always 0 here.
        val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
        val dx = snapDistance[0]
        val dy = snapDistance[1]
        val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
        // A zero distance gives zero time, so the action is left unchanged.
        if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
    }

    /**
     * 30 ms per inch of screen density: at 420 dpi each pixel takes about 0.071 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 30f / displayMetrics.densityDpi
}
