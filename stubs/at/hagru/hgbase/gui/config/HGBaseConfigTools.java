// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.gui.config;

import android.preference.PreferenceActivity;

import at.hagru.hgbase.lib.HGBaseText;

/**
 * Creates preferences for settings dialogs.
 */
public final class HGBaseConfigTools {

    private HGBaseConfigTools() {
    }

    /**
     * Returns a new number picker preference for the key, titled by the app's text of the key;
     * the caller adds it to the screen.
     */
    public static HGBaseNumberPickerPreference createNumberPickerPreference(PreferenceActivity dialog,
            String key, int min, int max, int step, int defaultValue) {
        HGBaseNumberPickerPreference pref = new HGBaseNumberPickerPreference(dialog, min, max, step);
        pref.setKey(key);
        pref.setTitle(HGBaseText.getText(key));
        pref.setDialogTitle(HGBaseText.getText(key));
        pref.setDefaultValue(defaultValue);
        return pref;
    }
}
