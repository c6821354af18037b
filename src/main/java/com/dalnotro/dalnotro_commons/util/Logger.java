/*
 * A thin logcat wrapper. logError also writes the stack trace, and it needs a non-null error.
 */
package com.dalnotro.dalnotro_commons.util;

import android.util.Log;

/**
 * Writes to Android's log under one tag.
 */
public final class Logger {
    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, error.toString(), error);
    }
}
