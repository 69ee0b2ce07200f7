/*
 * One callback per move kind; CtbMovePerformer.performCurrentMove chooses which to call from the
 * move's class.
 */
package com.fenlalin.ctb.game.moves;

import com.fenlalin.ctb.game.CtbState;

public interface CtbMoveListener {
    void onDiceMove(CtbDiceMove move, CtbState gameState);

    void onCapMove(CtbCapMove move, CtbState gameState);

    void onBarrierMove(CtbBarrierMove move, CtbState gameState);
}
