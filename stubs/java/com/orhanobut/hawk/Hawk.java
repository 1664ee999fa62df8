/*
 * Stand-in for Hawk 1.x (not served by any registry): typed key-value storage in
 * SharedPreferences. Each value is kept as its class name and its Gson form; no encryption.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class Hawk {
    private static final Gson GSON = new Gson();
    static SharedPreferences storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /** A null value removes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return storage.edit().remove(key).commit();
        }
        return storage.edit().putString(key, value.getClass().getName() + "@" + GSON.toJson(value)).commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        String stored = storage.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        int at = stored.indexOf('@');
        try {
            return (T) GSON.fromJson(stored.substring(at + 1), Class.forName(stored.substring(0, at)));
        } catch (ClassNotFoundException e) {
            return defaultValue;
        }
    }
}
