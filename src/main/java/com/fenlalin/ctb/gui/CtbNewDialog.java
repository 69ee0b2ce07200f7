package com.fenlalin.ctb.gui;

import android.preference.ListPreference;

import at.hagru.hgbase.gui.config.HGBaseConfigTools;
import at.hagru.hgbase.gui.config.HGBaseNumberPickerPreference;

import com.fenlalin.gui.NewGameDialog;
import com.fenlalin.gui.completed.playingfield.PlayingFieldGuiUtil;

public class CtbNewDialog extends NewGameDialog {

    private ListPreference cbPlayingField;

    private HGBaseNumberPickerPreference sliderNumberCaps;

    public CtbNewDialog() {
    }

    @Override
    protected void createComponents() {
        super.createComponents();

        createExtraPanel();
    }

    private void createExtraPanel() {
        // Rules
        addPreferenceCategory("dlg_rules");

        // numbers of start caps
        sliderNumberCaps = HGBaseConfigTools.createNumberPickerPreference(this, "gameinfo_numberstartcaps", 3, 5, 1, 4);

        // Defaults to the "ctb_default" playing field.
        cbPlayingField = PlayingFieldGuiUtil.createConfigComboBox(this, "gameinfo_playingfield", "ctb_default");

        // Both are added after the rules category so they appear under it, with the caps picker
        // listed first.
        addPreference(sliderNumberCaps);
        addPreference(cbPlayingField);
    }
}
