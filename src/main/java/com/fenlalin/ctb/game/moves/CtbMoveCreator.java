/*
 * Factory for the three move kinds, called by createNextMove with the current game state.
 */
package com.fenlalin.ctb.game.moves;

import com.fenlalin.ctb.game.CtbState;

public interface CtbMoveCreator {
    CtbDiceMove createDiceMove(CtbState gameState);

    CtbCapMove createCapMove(CtbState gameState);

    CtbBarrierMove createBarrierMove(CtbState gameState);
}
