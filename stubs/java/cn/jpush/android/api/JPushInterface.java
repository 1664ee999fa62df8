/*
 * Stand-in for the JPush push service's SDK (a push service is not rebuilt here): init makes a
 * registration id once and keeps it; no messages are delivered.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String KEY = "registration_id";

    /**
     * This does nothing here; the JPush SDK turns its debug logging on or off with it.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains(KEY)) {
            preferences.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return preferences(context).getString(KEY, "");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
