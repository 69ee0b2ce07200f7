/*
 * Field move that also records the dice value used and whether the target held a barrier or an
 * opponent. A barrier on the target makes the move incomplete, and createNextMove answers that
 * with a barrier move instead of a new dice move.
 */
package com.fenlalin.ctb.game.moves;

import com.fenlalin.game.SplitableMove;
import com.fenlalin.lib.FieldMove;

public class CtbCapMove extends FieldMove implements SplitableMove {

    final boolean barrierOnTarget;
    final int diceValue;
    final boolean opponentOnTarget;

    /**
     * No-argument form gives null field ids, dice value 0 and both flags false.
     */
    public CtbCapMove() {
        this(null, null, 0, false, false);
    }

    public CtbCapMove(final String sourceFieldId, final String targetFieldId,
                      final int diceValue, final boolean barrierOnTarget,
                      final boolean opponentOnTarget) {
        super(sourceFieldId, targetFieldId);
        this.diceValue = diceValue;
        this.barrierOnTarget = barrierOnTarget;
        this.opponentOnTarget = opponentOnTarget;
    }

    @Override
    public boolean isMoveComplete() {
        return (!this.isBarrierOnTarget());
    }

    public int getDiceValue() {
        return diceValue;
    }

    public boolean isBarrierOnTarget() {
        return barrierOnTarget;
    }

    public boolean isOpponentOnTarget() {
        return opponentOnTarget;
    }
}
