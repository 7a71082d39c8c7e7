/*
 * Deletes all search history, reloads it and posts the list to data. data is set to loading first
 * and gets the error message on any failure.
 */
package search

import androidx.lifecycle.MutableLiveData
import app.config.DebugFlags
import app.core2.SearchHistoryDao
import app.image2.CommonUtils
import app.toast2.Toast
import com.dorvitec.api.bean.table.SearchHistoryTable
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import state.cache.LiveDataUtils

suspend fun SearchHistoryViewModel.clearHistory(data: MutableLiveData<Any>, toast: Boolean) {
    LiveDataUtils.setLoading(data)
    try {
        // On the main thread the delete moves to the IO dispatcher; otherwise it runs on the
        // calling thread.
        if (CommonUtils.isOnMainThread()) {
            withContext(Dispatchers.IO) {
                deleteAllHistory()
            }
        } else {
            SearchHistoryDao.initLitePal()
            LitePal.deleteAll(SearchHistoryTable::class.java)
        }
        val newData = loadHistory(false)
        LiveDataUtils.postResult(data, newData)
    } catch (e: Throwable) {
        if (DebugFlags.enabled || DebugFlags.verbose) {
            e.printStackTrace()
        }
        val message = e.message
        // No toast is shown for cancellation messages, for expired tokens or when toast is false;
        // the error is posted in every case.
        if (message == null || !message.contains("Job was cancelled")) {
            if (e !is DorvitecTokenExpiredException && toast) {
                Toast.showTextToast(e.message)
            }
        }
        LiveDataUtils.postError(data, e.message)
    }
}
