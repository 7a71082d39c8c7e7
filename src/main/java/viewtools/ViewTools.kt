package viewtools

import com.dorvitec.module.nested.layout.NestedRecyclerViewLayout

object ViewTools {
    /** Reloads a pull-to-refresh list from its first page: back to the top, then its refresh action runs. */
    fun refresh(layout: NestedRecyclerViewLayout) {
        layout.recyclerView.scrollToPosition(0)
        layout.refresher.onRefreshAction?.invoke()
    }
}
