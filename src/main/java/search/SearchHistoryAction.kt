/*
 * Runs one of three fragment actions for a history entry text, chosen by kind. Kind 0 fills the
 * search box with text, puts the cursor at its end and starts a search. Kind 1 saves text to
 * history on the view model scope. Any other kind launches the given Intent through
 * bindingDelegate with a kind-1 action as its callback, so the save runs when the result returns.
 */
package search

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorvitec.dorvitec.databinding.FragmentSearchHistoryBinding
import com.dorvitec.ui.module.search.SearchHistoryFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import result.ResultCallback
import state.cache.LiveDataUtils
import kotlin.coroutines.EmptyCoroutineContext

class SearchHistoryAction(
    private val fragment: SearchHistoryFragment,
    private val text: String,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(param: Any) {
        when (kind) {
            0 -> {
                // Each branch casts param to its expected type and throws if another type arrives.
                param as View
                (fragment.bindingImpl.binding() as FragmentSearchHistoryBinding).searchEdit.setText(text)
                (fragment.bindingImpl.binding() as FragmentSearchHistoryBinding).searchEdit.setSelection(text.length)
                fragment.startSearch(text, true)
            }
            1 -> {
                param as ResultCallback
                val viewModel = fragment.viewModel
                val liveData = viewModel.historyData.value
                // skip while a previous request is still loading
                if (!LiveDataUtils.isLoading(liveData)) {
                    viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                        viewModel.saveSearchHistory(liveData, true, text)
                    }
                }
            }
            else -> {
                param as Intent
                fragment.bindingDelegate.launch(param, SearchHistoryAction(fragment, text, 1))
            }
        }
    }
}
