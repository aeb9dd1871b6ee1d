/*
 * Stores and reads String values in a named SharedPreferences file opened in private mode.
 */
package com.example.lala.activity.utils;

import android.content.Context;

public class SharedPreferencesUtils {

    public static void setParam(Context context, String file, String key, Object value) {
        // Each value is saved as its String.valueOf text, so 5 becomes "5" and null becomes
        // "null". apply writes in the background.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }

    public static String getParam(Context context, String file, String key) {
        // A key never stored comes back as the empty default, not null.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
