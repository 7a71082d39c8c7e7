package app.anim

import android.view.View
import android.view.ViewGroup

/** Removes view from parent when run, e.g. at the end of a hide animation. */
class ViewRemoveRunnable(private val parent: ViewGroup, private val view: View) : Runnable {
    override fun run() {
        parent.removeView(view)
    }
}
