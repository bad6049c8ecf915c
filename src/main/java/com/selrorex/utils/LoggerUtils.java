/*
 * Writes debug messages to Android's log under one fixed tag, so they can all be filtered
 * together.
 */
package com.selrorex.utils;

import android.support.annotation.NonNull;
import android.util.Log;

public final class LoggerUtils {

    private static final String TAG = "VpnClient";

    private LoggerUtils() {
    }

    public static void debug(@NonNull String message) {
        Log.d(TAG, message);
    }
}
