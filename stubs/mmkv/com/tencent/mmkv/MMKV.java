// Stand-in for MMKV (served, but its native code does not load on the JVM): the key-value store
// the app reads and writes through AppGlobals.mmkv, kept in Android's SharedPreferences so values
// persist. Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.util.Set;

public class MMKV {
    /** Loads MMKV's native library; nothing to load here. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context context;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) { this.prefs = prefs; }

    public static String initialize(Context context, String rootDir, LibLoader loader, MMKVLogLevel logLevel) {
        // The root directory is only returned, and the loader and log level are ignored, whereas
        // MMKV uses them to place its files, load its library and set logging.
        MMKV.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean containsKey(String key) { return prefs.contains(key); }

    public void removeValueForKey(String key) { prefs.edit().remove(key).commit(); }

    public boolean encode(String key, String value) { return prefs.edit().putString(key, value).commit(); }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }

    public boolean encode(String key, int value) { return prefs.edit().putInt(key, value).commit(); }

    public boolean encode(String key, long value) { return prefs.edit().putLong(key, value).commit(); }

    public boolean encode(String key, float value) { return prefs.edit().putFloat(key, value).commit(); }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, Set<String> value) { return prefs.edit().putStringSet(key, value).commit(); }

    public boolean encode(String key, byte[] value) {
        return prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    /**
     * A key stored as another type makes these SharedPreferences getters throw ClassCastException,
     * which MMKV does not.
     */
    public String decodeString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }

    public int decodeInt(String key, int defaultValue) { return prefs.getInt(key, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return prefs.getLong(key, defaultValue); }

    public float decodeFloat(String key, float defaultValue) { return prefs.getFloat(key, defaultValue); }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        // The set comes straight from SharedPreferences, which must not be modified; MMKV returns
        // a set of its own.
        return prefs.getStringSet(key, defaultValue);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String encoded = prefs.getString(key, null);
        return encoded == null ? defaultValue : Base64.decode(encoded, Base64.NO_WRAP);
    }

    public String getString(String key, String defaultValue) { return decodeString(key, defaultValue); }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }
}
