/*
 * Extends the new game dialog with a rules category holding a number picker for the start caps and
 * a list of playing fields, each stored under a CtbGameUtil key with a CtbGameUtil default.
 */
package com.fenlalin.ctb.gui;

import android.preference.ListPreference;

import at.hagru.hgbase.gui.config.HGBaseConfigTools;
import at.hagru.hgbase.gui.config.HGBaseNumberPickerPreference;

import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.gui.NewGameDialog;
import com.fenlalin.gui.completed.playingfield.PlayingFieldGuiUtil;

public class CtbNewDialog extends NewGameDialog {

    private ListPreference cbPlayingField;

    private HGBaseNumberPickerPreference sliderNumberCaps;

    public CtbNewDialog() {
    }

    @Override
    protected void createComponents() {
        // The base components are created first, so the rules category follows them.
        super.createComponents();

        createExtraPanel();
    }

    private void createExtraPanel() {
        // Rules
        addPreferenceCategory("dlg_rules");

        // numbers of start caps
        sliderNumberCaps = HGBaseConfigTools.createNumberPickerPreference(this, CtbGameUtil.GAMEINFO_NUMBER_START_CAPS,
                CtbGameUtil.MIN_NUMBER_START_CAPS, CtbGameUtil.MAX_NUMBER_START_CAPS, 1,
                CtbGameUtil.DEFAULT_NUMBER_START_CAPS);

        cbPlayingField = PlayingFieldGuiUtil.createConfigComboBox(this, CtbGameUtil.GAMEINFO_PLAYING_FIELD,
                CtbGameUtil.DEFAULT_PLAYING_FIELD);

        // Both are added after the category, picker first, so they appear in that order under it.
        addPreference(sliderNumberCaps);
        addPreference(cbPlayingField);
    }
}
