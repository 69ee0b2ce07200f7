/*
 * Lays out a running game as a vertical column where the frame's game panel takes all the height
 * that the status bar below it leaves. Both views belong to MainFrame and are reused whenever this
 * view is rebuilt.
 */
package com.fenlalin;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The panel of a running game: the game panel above the status bar.
 */
public class MainPanel extends Fragment {

    public MainPanel() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainFrame frame = (MainFrame) getActivity();
        LinearLayout panel = new LinearLayout(frame);
        panel.setOrientation(LinearLayout.VERTICAL);
        addDetached(panel, frame.getGamePanel(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addDetached(panel, frame.getStatusBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    private static void addDetached(LinearLayout panel, View view, LinearLayout.LayoutParams params) {
        // A view may have only one parent, and addView throws an IllegalStateException for a view
        // still attached to the layout of an earlier build.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panel.addView(view, params);
    }
}
