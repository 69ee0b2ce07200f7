/*
 * Dispatches moves by their class, to a listener that handles the current move or to a creator
 * that builds the next move in the turn sequence.
 */
package com.fenlalin.ctb.game.moves;

import at.hagru.hgbase.lib.HGBaseLog;

import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.game.MoveInformation;

public final class CtbMovePerformer {

    private CtbMovePerformer() {
    }

    /**
     * Anything else, including null, only logs a warning and calls no listener method.
     */
    public static void performCurrentMove(final MoveInformation move, final CtbState gameState,
                                          final CtbMoveListener listener) {
        if (move instanceof CtbDiceMove) {
            listener.onDiceMove((CtbDiceMove) move, gameState);
        } else if (move instanceof CtbCapMove) {
            listener.onCapMove((CtbCapMove) move, gameState);
        } else if (move instanceof CtbBarrierMove) {
            listener.onBarrierMove((CtbBarrierMove) move, gameState);
        } else {
            HGBaseLog.logWarn("Invalid move is passed for performing move: " + move);
        }
    }

    /**
     * Returns null when the creator returns null or the move's class is not one of the three.
     */
    public static MoveInformation createNextMove(final MoveInformation move, final CtbState gameState,
                                                 final CtbMoveCreator creator) {
        MoveInformation result = null;

        // No previous move, a dice move that allows no move, a complete cap move (no barrier on
        // the target) or any barrier move all lead to a new dice move. A dice move that allows
        // moving leads to a cap move. A cap move onto a barrier leads to a barrier move.
        if ((move == null) || ((move instanceof CtbDiceMove) && ((CtbDiceMove) move).isImpossibleToMove())
                || ((move instanceof CtbCapMove) && ((CtbCapMove) move).isMoveComplete()) || (move instanceof CtbBarrierMove)) {
            result = creator.createDiceMove(gameState);
        } else if (move instanceof CtbDiceMove) {
            result = creator.createCapMove(gameState);
        } else if (move instanceof CtbCapMove && !((CtbCapMove) move).isMoveComplete()) {
            result = creator.createBarrierMove(gameState);
        } else {
            HGBaseLog.logWarn("Invalid move is passed for creating move: " + move);
        }

        return result;
    }
}
