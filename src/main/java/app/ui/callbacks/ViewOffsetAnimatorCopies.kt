package app.ui.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.query.BindableQuery
import app.sqlite.IndexedQuery

// The library copy moved out of ViewOffsetAnimator.kt: androidx.sqlite's cursor factory that binds
// a query's arguments to the framework program. The androidx.sqlite jar holds it; no app code uses it.

operator fun BindableQuery.invoke(
    db: SQLiteDatabase?,
    query: SQLiteCursorDriver?,
    editTable: String?,
    query2: SQLiteQuery?
): Cursor {
    // query2 must be non-null. Arguments are bound through the wrapper before the cursor is built
    // on query2.
    val program = IndexedQuery(query2!!)
    bindTo(program)
    return SQLiteCursor(query, editTable, query2)
}
