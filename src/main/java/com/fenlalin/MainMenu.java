/*
 * Builds the start screen as a vertical column of three buttons that MainFrame shows in its
 * fragment container. New game starts the activity class named by the game configuration, resume
 * calls back into the frame's resumeGame, and the third button opens the frame's options menu.
 */
package com.fenlalin;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlalin.game.completed.GameManager;

/**
 * The main menu: new game, resume game and the options menu.
 */
public class MainMenu extends Fragment {

    public MainMenu() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MainFrame frame = (MainFrame) getActivity();
        LinearLayout menu = new LinearLayout(frame);
        menu.setOrientation(LinearLayout.VERTICAL);
        addButton(menu, R.id.game_new, R.string.game_new).setOnClickListener(v ->
                startActivity(new Intent(frame, GameManager.getInstance().getNewGameDialogClass())));
        Button resume = addButton(menu, R.id.game_resume, R.string.game_resume);
        // This is checked each time the view is built, so after a finished game deletes its save
        // file the button comes back disabled.
        resume.setEnabled(frame.hasSavedGame());
        resume.setOnClickListener(v -> frame.resumeGame());
        addButton(menu, R.id.action_preferences, R.string.action_preferences).setOnClickListener(v ->
                frame.openOptionsMenu());
        return menu;
    }

    private static Button addButton(LinearLayout menu, int id, int textId) {
        Button button = new Button(menu.getContext());
        button.setId(id);
        button.setText(textId);
        menu.addView(button);
        return button;
    }
}
