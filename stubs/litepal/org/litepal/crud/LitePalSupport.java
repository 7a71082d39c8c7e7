// Stand-in for LitePal's model base class (LitePal is served by no registry): a model saves itself
// as a row of its class's table, updates that row once saved, and deletes it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.litepal.tablemanager.Connector;

public class LitePalSupport {
    private long baseObjId;

    protected long getBaseObjId() { return baseObjId; }

    protected void assignBaseObjId(long baseObjId) { this.baseObjId = baseObjId; }

    public boolean isSaved() { return baseObjId > 0; }

    /**
     * Only the fields that Connector.columns lists are written, so models held in this model's
     * fields are not saved with it, unlike LitePal, which stores the foreign keys of associated
     * models.
     */
    public boolean save() {
        synchronized (LitePalSupport.class) {
            SQLiteDatabase db = Connector.getDatabase();
            ContentValues values = toValues(this);
            String table = Connector.tableName(getClass());
            try {
                if (isSaved() && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
                long id = db.insertOrThrow(table, null, values);
                // Only baseObjId takes the new row id, here and again when a row is read; a
                // model's own field named id is never written or filled, whereas LitePal gives
                // such a field the row's id.
                baseObjId = id;
                return id > 0;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    public int delete() {
        synchronized (LitePalSupport.class) {
            if (!isSaved()) return 0;
            int n = new DeleteHandler(Connector.getDatabase()).onDelete(getClass(), baseObjId);
            baseObjId = 0;
            return n;
        }
    }

    static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : Connector.columns(model.getClass())) {
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof byte[]) values.put(f.getName(), (byte[]) v);
                else if (v instanceof Double || v instanceof Float) values.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The rows of cls's table that match where (null for all), as model objects. */
    public static <T> List<T> query(Class<T> cls, String where, String[] args, String orderBy) {
        List<T> list = new ArrayList<>();
        try (Cursor c = Connector.getDatabase().query(Connector.tableName(cls), null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) list.add(fromCursor(cls, c));
        }
        return list;
    }

    private static <T> T fromCursor(Class<T> cls, Cursor c) {
        try {
            T model = newInstance(cls);
            for (Field f : Connector.columns(cls)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                else if (t == char.class || t == Character.class) f.set(model, c.getString(i).charAt(0));
                else if (t == byte[].class) f.set(model, c.getBlob(i));
            }
            if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getName(), e);
        }
    }

    /** Models need no no-argument constructor: the one with fewest parameters gets empty values. */
    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : cls.getDeclaredConstructors()) {
            if (best == null || k.getParameterCount() < best.getParameterCount()) best = k;
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) args[i] = emptyValue(types[i]);
        best.setAccessible(true);
        return cls.cast(best.newInstance(args));
    }

    private static Object emptyValue(Class<?> t) {
        if (t == String.class) return "";
        if (t == boolean.class) return false;
        if (t == char.class) return ' ';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0.0;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == int.class) return 0;
        return null;
    }
}
