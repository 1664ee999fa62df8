/*
 * Stand-in for Hawk 1.x (not served by any registry): the settings Hawk.init takes; build() makes
 * the storage the one Hawk uses.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {
    public enum EncryptionMethod {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    private final Context context;
    private SharedPreferences storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static SharedPreferences newSharedPrefStorage(Context context) {
        return context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
    }

    /**
     * Ignored here; Hawk itself picks its encryption from this setting.
     */
    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        Hawk.storage = storage != null ? storage : newSharedPrefStorage(context);
    }
}
