/*
 * Passes straight through to android.util.Log at info and debug level, with no filtering of its
 * own.
 */
package com.example.lala.activity.utils;

import android.util.Log;

public class LalaLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
