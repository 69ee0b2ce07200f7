// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib;

import android.util.Log;

/**
 * Writes messages to the Android log under the tag "hgbase".
 */
public final class HGBaseLog {

    private static final String TAG = "hgbase";

    private HGBaseLog() {
    }

    /** Logs an error message. */
    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Logs a warning. */
    public static void logWarn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /** Logs a debug message. */
    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
