package com.fenlalin.gui.completed.playingfield;

import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import at.hagru.hgbase.lib.HGBaseText;

import com.fenlalin.game.completed.playingfield.PlayingFieldManager;

/**
 * Controls of the dialogs for playing fields.
 */
public final class PlayingFieldGuiUtil {

    private PlayingFieldGuiUtil() {
    }

    /**
     * @return a list of the playing fields that the assets hold, kept under the key
     */
    public static ListPreference createConfigComboBox(PreferenceActivity dialog, String key, String defaultValue) {
        String[] ids = PlayingFieldManager.getInstance().getFieldIds();
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            names[i] = HGBaseText.getText(ids[i]);
        }
        ListPreference list = new ListPreference(dialog);
        list.setKey(key);
        list.setTitle(HGBaseText.getText(key));
        list.setDialogTitle(HGBaseText.getText(key));
        list.setEntries(names);
        list.setEntryValues(ids);
        list.setDefaultValue(defaultValue);
        list.setSummary("%s");
        return list;
    }
}
