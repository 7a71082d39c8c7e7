// Stand-in for LitePal's entry point (LitePal is served by no registry): chooses the database and
// runs the class-wide queries, deletes and updates the app calls, over Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.util.Arrays;
import java.util.List;
import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.Connector;

public class LitePal {
    public static void use(LitePalDB db) { Connector.use(db); }

    public static SQLiteDatabase getDatabase() { return Connector.getDatabase(); }

    public static FluentQuery where(String... conditions) { return new FluentQuery(conditions); }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, null, null, null);
    }

    /** conditions: an optional where clause, then its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePalSupport.class) {
            String where = conditions.length == 0 ? null : conditions[0];
            String[] args = conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
            return getDatabase().delete(Connector.tableName(modelClass), where, args);
        }
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        synchronized (LitePalSupport.class) {
            return getDatabase().update(Connector.tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
