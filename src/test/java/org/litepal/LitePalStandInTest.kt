/*
 * Exercises the LitePal calls the app relies on under Robolectric: save, find by a where clause,
 * update, delete and deleteAll. useDb lists only KotleOkHttpCacheTable in the app_test database
 * before switching to it. The second test therefore shows that a model left out of that list still
 * gets its table when it is first saved.
 */
package org.litepal

import com.dorvitec.api.bean.table.SearchHistoryTable
import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LitePalStandInTest {

    private fun useDb() {
        val db = LitePalDB("app_test", 4)
        db.addClassName(KotleOkHttpCacheTable::class.java.name)
        LitePal.use(db)
    }

    @Test
    fun rowIsSavedFoundUpdatedAndDeleted() {
        useDb()
        val row = KotleOkHttpCacheTable()
        row.url = "CACHE_URL_DEVICE_LIST"
        row.content = "[1]"
        row.createTime = 42L
        assertTrue(row.save())
        assertTrue(row.isSaved())

        val found = LitePal.where("url=?", "CACHE_URL_DEVICE_LIST").find(KotleOkHttpCacheTable::class.java)
        assertEquals(1, found.size)
        assertEquals(row.dbId, found[0].dbId)
        // urlId was never set, so the found row must carry EMPTY_URL_ID.
        assertEquals(KotleOkHttpCacheTable.EMPTY_URL_ID, found[0].urlId)
        assertEquals(42L, found[0].createTime)

        found[0].content = "[2]"
        // Saving a row that was found updates it in place rather than inserting a second row, as
        // the single remaining content shows.
        assertTrue(found[0].save())
        assertEquals(listOf("[2]"), LitePal.findAll(KotleOkHttpCacheTable::class.java).map { it.content })

        assertEquals(1, found[0].delete())
        assertFalse(found[0].isSaved())
        assertTrue(LitePal.findAll(KotleOkHttpCacheTable::class.java).isEmpty())
    }

    @Test
    fun tableOfAnUnlistedModelIsMadeOnFirstUse() {
        useDb()
        assertTrue(SearchHistoryTable("wings").save())
        assertTrue(SearchHistoryTable("fries").save())
        assertEquals(listOf("fries"), LitePal.where("keyword=?", "fries").find(SearchHistoryTable::class.java).map { it.keyword })
        // deleteAll returns the number of rows removed: the two saved keywords.
        assertEquals(2, LitePal.deleteAll(SearchHistoryTable::class.java))
    }
}
