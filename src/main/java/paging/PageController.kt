package paging

import androidx.lifecycle.LifecycleOwner
import app.adapter.BindDiffAdapter
import com.dorvitec.module.nested.layout.NestedRecyclerViewLayout

/**
 * Shows a paged list in a pull-to-refresh list layout: pulling runs [refreshCallback], reaching
 * the last row runs [loadMoreAction], and the adapter takes the pages the view model has loaded.
 * A request that ends (loaded or failed) closes the pull-to-refresh. [option] is the callers'
 * fourth setting (true on the search page); the list shows the same way either way.
 */
class PageController(
    val layout: NestedRecyclerViewLayout,
    val viewModel: PagingViewModel,
    val adapter: BindDiffAdapter,
    val option: Boolean,
) {
    var refreshCallback: (() -> Any?)? = null
    var loadMoreAction: (() -> Any?)? = null

    fun attach(owner: LifecycleOwner) {
        layout.recyclerView.adapter = adapter
        layout.refresher.setOnRefreshAction { refreshCallback?.invoke() }
        adapter.loadMoreCallback = { loadMoreAction?.invoke() }
        viewModel.getStateHolder().observe(owner) { show(it as LoadResult) }
    }

    private fun show(result: LoadResult) {
        if (result.state == 10) return
        layout.refresher.refreshCompleted()
        val state = result.data as PageState? ?: return
        if (result.state < 0) return
        val rows = state.pages.toSortedMap().values.flatten()
        adapter.diffBlocked = false
        adapter.submitList(rows, !state.isLastPage, false)
    }
}
