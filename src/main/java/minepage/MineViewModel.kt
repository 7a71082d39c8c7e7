package minepage

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import paging.LoadResult
import loadstate.DataState
import paging.PageState
import paging.PagingViewModel

/**
 * Shows a paged list on a mine page's RecyclerView: the adapter takes the pages the view model
 * has loaded, reaching the last row asks for the next page, and each loaded page tells
 * [onStateChange] whether the list is empty. A failed first page goes to [onEmptyClick] as Empty
 * when [showEmptyOnError] is set.
 */
class MineViewModel(
    val rcv: RecyclerView,
    val viewModel: PagingViewModel,
    val adapter: BindDiffAdapter,
    val showEmptyOnError: Boolean,
) {
    var onEmptyClick: ((Any?) -> Any?)? = null
    var emptyProvider: (() -> Any?)? = null
    var onStateChange: ((Any?) -> Any?)? = null

    fun attach(owner: LifecycleOwner) {
        rcv.adapter = adapter
        adapter.loadMoreCallback = { viewModel.requestPage(false) }
        viewModel.getStateHolder().observe(owner) { show(it as LoadResult) }
    }

    /** The favorites page's list: recipes, shown the same way. */
    fun attachRecipes(owner: LifecycleOwner) = attach(owner)

    private fun show(result: LoadResult) {
        val state = result.data as PageState? ?: return
        when (result.state) {
            10 -> Unit
            -1, -2 -> if (showEmptyOnError && adapter.items.isEmpty()) onEmptyClick?.invoke(DataState.Empty)
            else -> {
                val rows = state.pages.toSortedMap().values.flatten()
                adapter.submitList(rows, !state.isLastPage, false)
                onStateChange?.invoke(if (rows.isEmpty()) DataState.Empty else DataState.HasData)
            }
        }
    }
}
