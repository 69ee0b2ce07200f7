package com.fenlalin.gui;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import at.hagru.hgbase.lib.HGBaseText;

import com.fenlalin.MainFrame;
import com.fenlalin.R;
import com.fenlalin.game.completed.GameManager;

/**
 * The dialog of a new game: the players and, from the game, more categories; its values are kept
 * in the configuration, and the start button starts the game with them.
 */
public class NewGameDialog extends PreferenceActivity {

    private PreferenceScreen screen;
    private PreferenceGroup category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);
        screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        category = screen;
        createComponents();
        findViewById(R.id.dlg_new_game).setOnClickListener(v -> {
            MainFrame.getInstance().startNewGame();
            finish();
        });
    }

    /**
     * Creates the preferences: the number of players and each player's type.
     */
    protected void createComponents() {
        GameManager manager = GameManager.getInstance();
        addPreferenceCategory("dlg_players");
        String[] numbers = new String[manager.getMaxPlayers() - manager.getMinPlayers() + 1];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(manager.getMinPlayers() + i);
        }
        addPreference(createList(this, GameManager.PLAYER_NUMBER, HGBaseText.getText("player_number"), numbers, numbers,
                numbers[0]));
        String[] types = manager.getPlayerTypes();
        String[] typeNames = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            typeNames[i] = HGBaseText.getText("type_" + types[i]);
        }
        for (int i = 0; i < manager.getMaxPlayers(); i++) {
            addPreference(createList(this, GameManager.PLAYER_TYPE + i, GameManager.getDefaultPlayerName(i), typeNames,
                    types, manager.getDefaultPlayerType(i)));
        }
    }

    /**
     * @return a list preference of those entries, kept under the key, that shows its entry
     */
    public static ListPreference createList(Context context, String key, String title, String[] names,
                                            String[] values, String value) {
        ListPreference list = new ListPreference(context);
        list.setKey(key);
        list.setTitle(title);
        list.setDialogTitle(title);
        list.setEntries(names);
        list.setEntryValues(values);
        list.setDefaultValue(value);
        list.setSummary("%s");
        return list;
    }

    /**
     * Adds a category with the text of that key; the following preferences go into it.
     */
    protected void addPreferenceCategory(String key) {
        PreferenceCategory newCategory = new PreferenceCategory(this);
        newCategory.setTitle(HGBaseText.getText(key));
        screen.addPreference(newCategory);
        category = newCategory;
    }

    /**
     * Adds the preference to the last category.
     */
    protected void addPreference(Preference preference) {
        category.addPreference(preference);
    }
}
