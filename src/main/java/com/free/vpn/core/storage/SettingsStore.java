package com.free.vpn.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.vpn.base.app.BaseApplication;
import com.google.gson.Gson;

/**
 * The app's key-value store: one SharedPreferences file, objects kept as Gson JSON beside the name
 * of their class, so getObject can rebuild them without being told the type.
 */
public final class SettingsStore {
    private static final String FILE_NAME = "app_settings";
    /**
     * An object's class name is kept under key + "#cls". putObject and remove always write or drop
     * both entries together.
     */
    private static final String CLASS_SUFFIX = "#cls";
    private static final Gson GSON = new Gson();
    private static Context context;

    private SettingsStore() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        // Prefers the application's context. When that is null it uses the one init saved, so init
        // must have run first.
        Context appContext = BaseApplication.getAppContext();
        return (appContext != null ? appContext : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        // Both entries go, so getObject cannot rebuild a stale object from a leftover class name.
        prefs().edit().remove(key).remove(key + CLASS_SUFFIX).apply();
    }

    /** Stores value as JSON; commitNow writes synchronously instead of in the background. */
    public static void putObject(String key, Object value, boolean commitNow) {
        // Null clears the key instead of storing a JSON null, so getObject then returns def.
        if (value == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor editor = prefs().edit()
                .putString(key, GSON.toJson(value))
                .putString(key + CLASS_SUFFIX, value.getClass().getName());
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** The object stored under key, or def when there is none or it cannot be read back. */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, T def) {
        String json = prefs().getString(key, null);
        String cls = prefs().getString(key + CLASS_SUFFIX, null);
        if (json == null || cls == null) {
            return def;
        }
        try {
            // Rebuilt as the saved runtime class. If that class was renamed or moved,
            // Class.forName fails and def is returned. Without type arguments, element types are
            // whatever Gson picks.
            return (T) GSON.fromJson(json, Class.forName(cls));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The built-in defaults are encoded text that this build does not decode: it always answers
     * null, and callers fall back to the stored copy or an empty object.
     */
    public static <T> T parseEncoded(String encoded, Class<T> cls) {
        return null;
    }
}
