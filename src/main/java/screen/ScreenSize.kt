package screen

import android.app.Activity

/** The screen's width and height in pixels, as the activity's resources report them. */
fun Activity.getScreenSize(): Pair<Int, Int> =
    resources.displayMetrics.let { it.widthPixels to it.heightPixels }
