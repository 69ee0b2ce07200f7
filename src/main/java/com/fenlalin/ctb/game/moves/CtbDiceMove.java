/*
 * Dice move holding the rolled value and a flag that the roll allows no move. That flag alone
 * marks the move complete, so createNextMove follows it with another dice move.
 */
package com.fenlalin.ctb.game.moves;

import com.fenlalin.game.SplitableMove;
import com.fenlalin.lib.DiceMove;

public class CtbDiceMove extends DiceMove implements SplitableMove {

    private boolean impossibleToMove;

    public CtbDiceMove(final int value,
                       final boolean impossibleToMove) {
        super(value);
        this.impossibleToMove = impossibleToMove;
    }

    @Override
    public boolean isMoveComplete() {
        return this.impossibleToMove;
    }

    public boolean isImpossibleToMove() {
        return impossibleToMove;
    }

}
