package views

import android.view.View
import app.crash.ClickDispatcher

/**
 * Runs [action] on a click unless a click went through less than [interval] ms before (null: the
 * default interval); all views share one throttle.
 */
fun View.setOnClick(interval: Long?, action: (View) -> Any?) =
    setOnClickListener(ClickDispatcher(1, interval, action))
