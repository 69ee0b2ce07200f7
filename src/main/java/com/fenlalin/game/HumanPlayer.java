/*
 * A player that computes no move: considerMove only sets the main frame's status progress to the
 * normal state.
 */
package com.fenlalin.game;

import at.hagru.hgbase.gui.ProgressState;

public class HumanPlayer extends GamePlayer {

    public HumanPlayer(String playerType, String playerName, String pieceColor) {
        super(playerType, playerName, pieceColor);
    }

    @Override
    public void considerMove() {
        getGameManager().getMainFrame().setStatusProgress(ProgressState.STATE_NORMAL);
    }
}
