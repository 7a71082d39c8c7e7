/*
 * Reads every history row from LitePal and returns them sorted with WifiSortComparator(8).
 */
package search

import app.core2.SearchHistoryDao
import app.holder.WifiSortComparator
import com.dorvitec.api.bean.table.SearchHistoryTable
import org.litepal.LitePal

suspend fun SearchHistoryViewModel.queryHistory(
    isBackground: Boolean
) = run {
    SearchHistoryDao.initLitePal()
    var result: List<SearchHistoryTable> = LitePal.findAll(SearchHistoryTable::class.java).sortedWith(
        WifiSortComparator(8)
    )
    // In background mode the list is cut down to limit from its tail, and the cut rows are deleted
    // from the database. For example, limit 10 with 13 rows deletes the last 3.
    if (isBackground) {
        result = result.toMutableList()
        // drop the entries beyond the limit and delete them from the database
        val ids = ArrayList<Number>()
        while (result.size > limit) {
            val removeAt = result.removeAt(result.size - 1)
            ids.add(removeAt.dbId)
        }
        if (ids.size > 0) {
            SearchHistoryDao.deleteByIds(ids)
        }
    }
    result
}
