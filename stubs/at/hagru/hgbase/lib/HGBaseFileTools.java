// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import at.hagru.hgbase.android.HGBaseContext;

/**
 * Access to the app's assets and external files.
 */
public final class HGBaseFileTools {

    private HGBaseFileTools() {
    }

    /** Opens the asset of the given name, null if there is no such asset. */
    public static InputStream openAssetsFileStream(String name) {
        try {
            return HGBaseContext.get().getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /** Returns the file of the given name in the app's external files folder, its folders made. */
    public static File getFileForExtern(String name) {
        Context context = HGBaseContext.get();
        File dir = context.getExternalFilesDir(null);
        File file = new File((dir != null) ? dir : context.getFilesDir(), name);
        file.getParentFile().mkdirs();
        return file;
    }
}
