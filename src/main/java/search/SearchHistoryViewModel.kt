package search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.DebugFlags
import kotlinx.coroutines.launch

/**
 * The search screen's keyword history (SearchHistoryTable), newest first: historyData holds its
 * state; saving a keyword keeps at most limit of them.
 */
class SearchHistoryViewModel : ViewModel() {
    val limit = 16

    @Suppress("UNCHECKED_CAST")
    val historyData: Lazy<MutableLiveData<Any>> = lazy { LiveDataFactory.EMPTY_LIVE_DATA() as MutableLiveData<Any> }

    val historyLiveData: MutableLiveData<Any> get() = historyData.value

    // The kept keywords are read once the model is made (the search page's refresh only reloads a
    // history it already holds).
    init {
        viewModelScope.launch { refreshHistory(historyLiveData, false) }
    }

    suspend fun loadHistory(isBackground: Boolean) = queryHistory(isBackground)

    /** Saves text as the newest keyword, drops the oldest beyond limit, then refreshes data. */
    suspend fun saveSearchHistory(data: MutableLiveData<Any>, toast: Boolean, text: String) {
        try {
            saveHistory(text)
            loadHistory(true)
        } catch (e: Throwable) {
            if (DebugFlags.enabled || DebugFlags.verbose) e.printStackTrace()
        }
        refreshHistory(data, toast)
    }
}
