// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib;

import android.content.Context;

import at.hagru.hgbase.android.HGBaseContext;

/**
 * Gives the texts of the app by their names.
 */
public final class HGBaseText {

    private HGBaseText() {
    }

    /** Returns the app's string resource of the given name, or the name if there is none. */
    public static String getText(String key) {
        Context context = HGBaseContext.get();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return (id == 0) ? key : context.getString(id);
    }
}
