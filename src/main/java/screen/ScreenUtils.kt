package screen

import android.app.Activity

object ScreenUtils {
    /** The size of the activity's display in px, as (width, height). */
    fun screenSize(activity: Activity): Pair<Int, Int> {
        val metrics = activity.resources.displayMetrics
        return metrics.widthPixels to metrics.heightPixels
    }
}
