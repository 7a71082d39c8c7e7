// Stand-in for LitePal's connector (LitePal is served by no registry): opens the database that
// LitePal.use() chose over Android's SQLite and creates a table for each model class it names (and for
// any other model class on first use), adding the columns a class has gained since the table was made.
package org.litepal.tablemanager;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.litepal.LitePalDB;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Connector {
    private static LitePalDB config = new LitePalDB("litepal", 1);
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> made = new HashSet<>();

    public static synchronized void use(LitePalDB db) {
        if (helper != null) helper.close();
        helper = null;
        made.clear();
        config = db;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context(), config.getDbName() + ".db", null, config.getVersion()) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String name : config.getClassNames()) {
                try {
                    Class<?> cls = Class.forName(name);
                    createOrUpgrade(db, cls);
                    made.add(cls);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("LitePal model class not found: " + name, e);
                }
            }
        }
        return helper.getWritableDatabase();
    }

    /** LitePal is given no Context by the app, so it takes the running Application's. */
    private static Context context() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) return app;
        } catch (ReflectiveOperationException ignored) {
        }
        throw new IllegalStateException("LitePal needs a running Application");
    }

    /** The table of a model class; a class the database was not given gets its table on first use. */
    public static synchronized String tableName(Class<?> cls) {
        SQLiteDatabase db = getDatabase();
        if (made.add(cls)) createOrUpgrade(db, cls);
        return cls.getSimpleName();
    }

    /** The persisted fields of a model: every non-static, non-transient field of a storable type. */
    public static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    public static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == byte[].class) return "blob";
        return null;
    }

    private static void createOrUpgrade(SQLiteDatabase db, Class<?> cls) {
        String table = cls.getSimpleName();
        StringBuilder sql = new StringBuilder("create table if not exists " + table + " (id integer primary key autoincrement");
        for (Field f : columns(cls)) sql.append(", ").append(columnDef(f));
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        }
        for (Field f : columns(cls)) {
            if (existing.contains(f.getName().toLowerCase())) continue;
            // SQLite adds a NOT NULL column only with a default, so added columns stay nullable.
            db.execSQL("alter table " + table + " add column " + f.getName() + " " + sqlType(f.getType()));
        }
    }

    private static String columnDef(Field f) {
        Column col = f.getAnnotation(Column.class);
        return f.getName() + " " + sqlType(f.getType()) + (col != null && !col.nullable() ? " not null" : "");
    }
}
