// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.android;

import android.content.Context;

/**
 * Holds the application context for the helper classes that need one.
 */
public final class HGBaseContext {

    private static Context context;

    private HGBaseContext() {
    }

    /** Sets the context that the helper classes use. */
    public static void set(Context ctx) {
        context = ctx;
    }

    /** Returns the context set before, null if none is set. */
    public static Context get() {
        return context;
    }
}
