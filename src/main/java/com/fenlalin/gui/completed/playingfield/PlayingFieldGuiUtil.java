package com.fenlalin.gui.completed.playingfield;

import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import at.hagru.hgbase.lib.HGBaseText;

import com.fenlalin.game.completed.playingfield.PlayingFieldManager;
import com.fenlalin.gui.NewGameDialog;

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
        return NewGameDialog.createList(dialog, key, HGBaseText.getText(key), names, ids, defaultValue);
    }
}
