// Stand-in for LitePal's delete handler (LitePal is served by no registry): deletes model rows by id
// on the database it is given, so a caller can batch deletes in its own transaction.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;
import org.litepal.tablemanager.Connector;

public class DeleteHandler {
    private final SQLiteDatabase db;

    public DeleteHandler(SQLiteDatabase db) { this.db = db; }

    public int onDelete(Class<?> modelClass, long id) {
        return db.delete(Connector.tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }
}
