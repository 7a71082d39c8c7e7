package click

import android.os.SystemClock
import android.view.View

/** Sets a click listener that ignores clicks coming sooner than interval ms after the last one handled. */
fun View.clickListener(interval: Long?, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (interval == null || last == 0L || now - last >= interval) {
            last = now
            block(v)
        }
    }
}
