package com.fenlalin.gui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.fenlalin.R;

/**
 * The settings of the game: sound, piece set and dice set, kept in the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
