/*
 * Plays exactly like CtbComputerPlayer1 except that catching a cap is worth 250000 instead of
 * 100000 before the same distance divisor, so catches weigh 2.5 times as much.
 */
package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbCapMove;

public class CtbComputerPlayer2 extends CtbComputerPlayer1 {
    public CtbComputerPlayer2(String playerType, String playerName, String pieceColor) {
        super(playerType, playerName, pieceColor);
    }
    
    @Override
	public long evaluateCatchPlayer(CtbCapColor catchPlayer, CtbCapMove move, CtbState gameState) {
        int distance = gameState.getPathToGoal(move.getTargetFieldId()).size() - 1;
        return catchPlayer == null ? 0L : 250000L / ((distance + 10) / 10);
	}
}
