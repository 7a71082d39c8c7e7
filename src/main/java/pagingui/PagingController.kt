package pagingui

import app.adapter.BindDiffAdapter
import app.paging.DataState

/**
 * A paged list's adapter and what its screen does on each page load (ActionDispatcher case 17
 * hands each LoadResult here): nothing found, a failed load, whether the list holds rows, and the
 * end of a load.
 */
class PagingController(val adapter: BindDiffAdapter) {
    var onLoadEmpty: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null
    var onStateChange: ((DataState) -> Unit)? = null
    var onLoadEnd: (() -> Unit)? = null
}
