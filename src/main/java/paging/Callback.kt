package paging

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.auth.MultiTypeWrapper
import app.paging.DataState
import com.dorvitec.module.nested.layout.NestedLayoutRefresher

/**
 * The notification list's paging manager: binds [adapter] to [recyclerView], pulls on [refresher]
 * reload the first page and reaching the last row loads the next one. [items] is the page source
 * (a [PagingViewModel], or a MultiTypeWrapper holding one); its results go to the adapter. [onLoaded] runs after a load with rows,
 * [onEmpty] after one without, and [onItemClick] gets the [DataState] of every finished load.
 * [loadMoreEnabled] turns paging at the end on; [refreshEnabled] turns pull-to-refresh on.
 */
class Callback(
    val recyclerView: RecyclerView,
    refresherLayout: NestedLayoutRefresher,
    val items: Any?,
    val adapter: RecyclerView.Adapter<*>,
    val loadMoreEnabled: Boolean,
    val refreshEnabled: Boolean,
) {
    var onLoaded: (() -> Any?)? = null
    var onItemClick: ((Any?) -> Unit)? = null
    var onEmpty: (() -> Any?)? = null

    val refresher = Refresher(refresherLayout)
    private val pages: PagingViewModel?
        get() = items as? PagingViewModel ?: (items as? MultiTypeWrapper)?.target as? PagingViewModel
    val pageLoader = PageLoader()

    fun attach(owner: LifecycleOwner) {
        recyclerView.adapter = adapter
        if (refreshEnabled) refresher.layout.setOnRefreshAction { pageLoader.nextPage(true) }
        if (loadMoreEnabled) (adapter as? BindDiffAdapter)?.loadMoreCallback = { pageLoader.nextPage(false) }
        pages?.getStateHolder()?.observe(owner) { show(it as LoadResult) }
    }

    private fun show(result: LoadResult) {
        if (result.state == 10) return
        refresher.layout.refreshCompleted()
        val state = result.data as PageState? ?: return
        if (result.state < 0) return
        val rows = state.pages.toSortedMap().values.flatten()
        (adapter as? BindDiffAdapter)?.let {
            it.diffBlocked = false
            it.submitList(rows, loadMoreEnabled && !state.isLastPage, false)
        }
        if (rows.isEmpty()) {
            onEmpty?.invoke()
            onItemClick?.invoke(DataState.Empty)
        } else {
            onLoaded?.invoke()
            onItemClick?.invoke(DataState.HasData)
        }
    }

    /** Loads pages from [items]: refresh=true reloads from the first page, false appends the next. */
    inner class PageLoader {
        fun nextPage(refresh: Boolean) {
            pages?.requestPage(refresh)
        }
    }

    /** The pull-to-refresh of the list; [autoRefresh] starts a reload without a pull. */
    inner class Refresher(val layout: NestedLayoutRefresher) {
        fun autoRefresh(animate: Boolean) {
            pageLoader.nextPage(true)
        }
    }
}
