/*
 * Deferred reload for a paged fragment. Invoking it logs the event and calls loadData only when it
 * was built with isCurrentPage true; otherwise it does nothing.
 */
package app.mine

import app.time.logDebug
import android.util.Log
import com.dorvitec.ui.module.mine.AbstractMinePageFragment

class MinePageRefreshAction(
    private val isCurrentPage: Boolean,
    private val logTag: String,
    private val pageEvent: PageEvent,
    private val fragment: AbstractMinePageFragment<*>
) : () -> Unit {
    override fun invoke() {
        if (isCurrentPage) {
            logDebug(logTag + ": start refresh " + pageEvent)
            fragment.loadData()
        }
    }
}
