/*
 * Opens the LitePal database through SearchHistoryDao, then deletes every SearchHistoryTable row.
 */
package search

import com.dorvitec.api.bean.table.SearchHistoryTable
import app.core2.SearchHistoryDao
import org.litepal.LitePal

suspend fun deleteAllHistory() = run {
    SearchHistoryDao.initLitePal()
    LitePal.deleteAll(SearchHistoryTable::class.java)
}
