/*
 * Deletes existing rows with the same keyword so text is stored once, then returns whether the new
 * row saved.
 */
package search

import app.core2.SearchHistoryDao
import com.dorvitec.api.bean.table.SearchHistoryTable
import org.litepal.LitePal

suspend fun saveHistory(text: String): Boolean {
    SearchHistoryDao.initLitePal()
    LitePal.where("keyword=?", text).find(SearchHistoryTable::class.java).forEach { table ->
        table.delete()
    }
    return SearchHistoryTable(text).save()
}
