package com.fenlalin.gui;

import android.view.View;
import android.widget.TextView;

import at.hagru.hgbase.lib.HGBaseText;

import com.fenlalin.MainFrame;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameRules;
import com.fenlalin.game.GameState;
import com.fenlalin.game.completed.GameEngine;

/**
 * The panels of the dialogs that a game shows, e.g. when it is finished.
 */
public class GameDialogs {

    public GameDialogs() {
    }

    /**
     * @return the panel with the information about the finished game
     */
    public View getGameInfoPanel(GameState gameState, GameEngine gameEngine, GameRules rules) {
        return getWinnerOnlyPanel(gameState, gameEngine, rules);
    }

    /**
     * @return a panel that names the players with the highest game score, or a draw
     */
    public View getWinnerOnlyPanel(GameState gameState, GameEngine gameEngine, GameRules rules) {
        int best = 0;
        for (GamePlayer player : gameEngine.getActivePlayers()) {
            best = Math.max(best, player.getScore(GamePlayer.SCORE_GAME));
        }
        StringBuilder text = new StringBuilder();
        for (GamePlayer player : gameEngine.getActivePlayers()) {
            if (best > 0 && player.getScore(GamePlayer.SCORE_GAME) == best) {
                text.append(String.format(HGBaseText.getText("dlg_iswinner"), player.getPlayerName())).append('\n');
            }
        }
        TextView panel = new TextView(MainFrame.getInstance());
        panel.setPadding(40, 20, 40, 20);
        panel.setText(text.length() == 0 ? HGBaseText.getText("dlg_drawgame") : text.toString().trim());
        return panel;
    }
}
