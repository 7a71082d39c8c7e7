/*
 * Deletes SearchHistoryTable rows by id through LitePal, and opens the LitePal database once when
 * initLitePal is first called.
 */
package app.core2

import android.database.sqlite.SQLiteDatabase
import com.dorvitec.api.bean.table.SearchHistoryTable
import org.litepal.LitePal
import org.litepal.crud.DeleteHandler
import org.litepal.crud.LitePalSupport
import org.litepal.tablemanager.Connector

object SearchHistoryDao {


    fun deleteByIds(ids:ArrayList<Number>){
        // Locks on LitePalSupport's class object, so this excludes other code synchronizing on
        // that same object.
        synchronized(LitePalSupport::class.java) {
            val db = Connector.getDatabase()
            db.beginTransaction()
            try {
                val deleteHandler = DeleteHandler(db)
                for (id in ids){
                    deleteHandler.onDelete(SearchHistoryTable::class.java,id.toLong())
                }
                // If any onDelete throws, this step is skipped and endTransaction rolls back every
                // delete, so the ids are removed all together or not at all.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }


    /**
     * Kotlin's lazy is synchronized by default, so the database is opened only once, even across
     * threads.
     */
    private val liteDbLazy: Lazy<SQLiteDatabase> = lazy { initLitePalConfig() }

    /** Opens the LitePal database the application set up (its tables are created then). */
    private fun initLitePalConfig(): SQLiteDatabase = LitePal.getDatabase()
    fun initLitePal(){
        liteDbLazy.value
    }
}
