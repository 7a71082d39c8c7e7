/*
 * Base view model that loads paged results from a subclass's fetchPage. It publishes them through
 * a lazily created PickerCallback state holder and a NoStickyLiveData total count. requestPage
 * rejects overlapping or exhausted requests, reports state 10, then fetches in viewModelScope. A
 * fetch either rebuilds page 1 or appends the next page into PageState.pages. Successful loads are
 * dispatched with a LoadType code; failures show a toast and report -1 or -2 with the error code
 * and message.
 */
package paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.launch
import livedata.NoStickyLiveData
import pagingdata.LoadType

abstract class PagingViewModel : ViewModel() {

    /**
     * Not synchronized: each holder is created on first access and reused afterwards.
     */
    private val stateHolderLazy: Lazy<Any> = lazy(NONE, DependencyFactory.stateFactory)
    private val totalStateLazy: Lazy<Any> = lazy(NONE, DependencyFactory.listFactory)
    private val totalState get() = totalStateLazy.value as NoStickyLiveData

    /** The owning page's name, a prefix for this model's log lines. */
    var debugTag = ""

    val pageSize = 20
    val firstPage = 1

    fun getStateHolder() = stateHolderLazy.value as PickerCallback

    /**
     * More pages exist only if the server's current page is below its page count and a full page
     * came back: current 3 of 5 with 20 records is true, but with 12 records it is false.
     */
    private fun hasMore(page: DorvitecApiBean.PageBean<*>) = page.current < page.pages && ((page.records?.size
        ?: 0) >= pageSize)

    /**
     * Returns at once while the fetch runs: IsLoading if a request is pending, NoMore if the last
     * page is already known, otherwise Emitted.
     */
    open fun requestPage(loadMore: Boolean): SuccessCallback {
        val stateHolder2 = getStateHolder()
        val currentState = stateHolder2.current() as PageState?
        if (currentState != null && stateHolder2.wrap?.state == 10) return SuccessCallback.IsLoading
        // Appending stops once isLastPage has been set by an earlier result.
        if (!loadMore && currentState?.isLastPage == true) return SuccessCallback.NoMore

        // 10 is the value the guard above compares with wrap?.state, so a second call made before
        // this request finishes returns IsLoading.
        stateHolder2.onResult(stateHolder2.current(), 10, null, null)

        // With loadMore false and state.page 2, page 3 is requested; loadMore true always requests
        // firstPage.
        val pageNumber = when {
            loadMore -> firstPage
            else -> (stateHolder2.current() as PageState?)?.page?.plus(1) ?: firstPage
        }

        // The coroutine changes this same captured object; a new PageState is used when the holder
        // has none yet.
        val state = (stateHolder2.current() as PageState?) ?: PageState()

        viewModelScope.launch {
            var cacheCode = 1
            var saveFlag = false
            kotlin.runCatching {
                val page = fetchPage(pageNumber, pageSize)
                saveFlag = true
                val records = page.records
                if (!loadMore) {
                    if (records.isNullOrEmpty()) {
                        // An empty appended page dispatches nothing. Only isLastPage is flipped on
                        // the existing state.
                        saveFlag = false
                        state.isLastPage = true
                    } else {
                        cacheCode = LoadType.Append.code

                        val mayMore = hasMore(page)
                        // Append example: page 2 becomes 3, the records are stored under key 3,
                        // and isLastPage becomes true if hasMore is false.
                        state.page += 1
                        state.pages.put(state.page, records)
                        // isLastPage is set once nothing more can be loaded
                        state.isLastPage = !mayMore
                    }
                } else {
                    // This is read before page is reset below, so it tells whether more than one
                    // page was held before the reload.
                    cacheCode = when (state.page) {
                        1 -> LoadType.Init.code
                        else -> LoadType.InitWithOldMulti.code
                    }
                    val items = state.pages
                    if (records.isNullOrEmpty()) {
                        state.page = 1
                        items.clear()
                        state.isLastPage = true
                        // Only reloads update the total count; appending leaves it unchanged.
                        totalState.dispatchValue(0)
                    } else {
                        val mayMore = hasMore(page)
                        // Clearing first drops every page held beyond page 1 before the fresh
                        // first page is stored.
                        items.clear()
                        state.page = 1
                        items.put(1, records)
                        state.isLastPage = !mayMore
                        totalState.dispatchValue(page.total)
                    }
                }
                // getStateHolder returns the same lazily created instance as stateHolder2.
                if (saveFlag) getStateHolder().dispatchState(state, cacheCode)
            }.onFailure {
                // API errors give their code as an Int, or null if it is not numeric; other
                // exceptions give -1 and their message.
                val (code, msg) = if (it is DorvitecApiError) {
                    Pair(it.apiCode.toIntOrNull(), it.apiMsg)
                } else Pair(-1, it.message)
                val text = it.message
                // The toast shows the exception's own message, not msg.
                Toast.showTextToast(text)
                val stateHolder3 = getStateHolder()
                // The holder's isActive decides whether the failure is reported with -1 or -2.
                if (stateHolder3.isActive) stateHolder3.onResult(state, -1, code, msg)
                else stateHolder3.onResult(state, -2, code, msg)
            }
        }
        return SuccessCallback.Emitted
    }

    /**
     * Thrown errors are caught by runCatching and reported through onFailure.
     */
    abstract suspend
    fun fetchPage(pageNumber: Int, pageSize: Int): DorvitecApiBean.PageBean<*>
}
