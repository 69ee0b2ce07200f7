/*
 * Human player that, on its turn, first asks CtbMovePerformer for a move derived from the last
 * move and performs it at once if one comes back; otherwise it falls back to HumanPlayer's own
 * considerMove. As a move creator it supplies only dice moves, through CtbGameUtil, and returns
 * null for cap and barrier moves.
 */
package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveCreator;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.game.HumanPlayer;
import com.fenlalin.game.MoveInformation;

public class CtbHumanPlayer extends HumanPlayer implements CtbMoveCreator {

    public CtbHumanPlayer(String playerType, String playerName, String pieceColor) {
        super(playerType, playerName, pieceColor);
    }

    @Override
    public void considerMove() {
		CtbState gameState = ((CtbState) getGameState());
		// The state from getGameState must be a CtbState, or the cast fails.
		MoveInformation move = CtbMovePerformer.createNextMove(gameState.getLastMove(), gameState, this);
		if (move == null) {
			super.considerMove();
		} else {
			performMove(move);
		}
    }

    @Override
    public CtbDiceMove createDiceMove(CtbState gameState) {
        return CtbGameUtil.createDiceMove(this, gameState);
    }

    @Override
    public CtbCapMove createCapMove(CtbState gameState) {
        return null;
    }

    @Override
    public CtbBarrierMove createBarrierMove(CtbState gameState) {
        return null;
    }

}
