package app.webview

import R0.Z_2
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.g_2
import androidx.recyclerview.widget.x_2

internal class CenterSmoothScroller(private val snapHelper: CenterSnapHelper, context: Context) : g_2(context) {
    override fun c(targetView: View, state: Z_2, action: x_2) {
        val layoutManager = snapHelper.recyclerView!!.layoutManager!!
        // b only fills index 0, so dy is always 0 here.
        val snapDistance = snapHelper.b(layoutManager, targetView)
        val dx = snapDistance[0]
        val dy = snapDistance[1]
        val time = i(Math.max(Math.abs(dx), Math.abs(dy)))
        // Nothing is started when time is 0.
        if (time > 0) action.b(dx, dy, time, j)
    }

    /**
     * 30 / densityDpi, e.g. 480 dpi gives 0.0625.
     */
    override fun h(displayMetrics: DisplayMetrics) = 30f / displayMetrics.densityDpi
}
