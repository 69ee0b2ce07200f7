/*
 * Game dialogs whose info panel shows only the winner, because getGameInfoPanel delegates to the
 * base class's getWinnerOnlyPanel with the same arguments.
 */
package com.fenlalin.ctb.gui;

import android.view.View;

import com.fenlalin.game.GameRules;
import com.fenlalin.game.GameState;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.gui.GameDialogs;

public class CtbGameDialogs extends GameDialogs {

    public CtbGameDialogs() {
        super();
    }

    @Override
    public View getGameInfoPanel(GameState gameState, GameEngine gameEngine, GameRules rules) {
        return getWinnerOnlyPanel(gameState, gameEngine, rules);
    }
}
