package com.fenlalin.gui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.hagru.hgbase.gui.ProgressState;
import at.hagru.hgbase.lib.HGBaseText;

import com.fenlalin.MainFrame;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameState;
import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.GameEngine;

/**
 * A status bar of panels side by side: the first shows the game state text with the active
 * player's icon, one may show the progress.
 */
public class SimpleStatusBar extends LinearLayout {

    private final MainFrame mainFrame;
    private final View[] panels;
    private ProgressBar progressPanel;

    /**
     * @param widths the weight of each panel, 0 for a panel as wide as its content
     */
    public SimpleStatusBar(int[] widths, MainFrame mainFrame) {
        super(mainFrame);
        this.mainFrame = mainFrame;
        panels = new View[widths.length];
        for (int i = 0; i < widths.length; i++) {
            panels[i] = new TextView(mainFrame);
            addView(panels[i], new LayoutParams(widths[i] == 0 ? LayoutParams.WRAP_CONTENT : 0,
                    LayoutParams.WRAP_CONTENT, widths[i]));
        }
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * Turns the panel of that index into the progress panel.
     */
    public void setProgressPanel(int index) {
        progressPanel = new ProgressBar(mainFrame);
        progressPanel.setIndeterminate(true);
        progressPanel.setVisibility(INVISIBLE);
        LayoutParams params = (LayoutParams) panels[index].getLayoutParams();
        removeView(panels[index]);
        panels[index] = progressPanel;
        addView(progressPanel, index, params);
    }

    public void setProgressState(ProgressState state) {
        if (progressPanel != null) {
            progressPanel.setVisibility(state == ProgressState.STATE_WAITING ? VISIBLE : INVISIBLE);
        }
    }

    private TextView getTextPanel() {
        return (TextView) panels[0];
    }

    /**
     * @return the text of the game state: the current player, or that the game is finished
     */
    protected String getDefaultGameStateText() {
        GameEngine engine = GameEngine.getInstance();
        if (engine.isActiveGame()) {
            return engine.getCurrentPlayer().getPlayerName();
        }
        return engine.isStoppedGame() ? "" : HGBaseText.getText("status_gamefinished");
    }

    public void actualizeText() {
        getTextPanel().setText(getDefaultGameStateText());
    }

    /**
     * Shows the piece of the current player beside the text.
     */
    public void showActivePlayerIcon() {
        GamePlayer player = GameEngine.getInstance().getCurrentPlayer();
        BitmapDrawable icon = player == null ? null : new BitmapDrawable(getResources(),
                GameConfig.getInstance().getActivePieceSet().getPiece(player.getPieceColor(), 0).getImage());
        getTextPanel().setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Called after each move of the game.
     */
    public void gameStateAfterMove(GameState gameState, GameEngine gEngine) {
        actualizeText();
    }
}
