package com.fenlalin.game;

import android.os.Handler;
import android.os.Looper;

import at.hagru.hgbase.gui.ProgressState;

/**
 * A computer player: it works out its next move in a message of the main looper, so the engine's
 * call does not recurse into the next move and the app keeps answering between the moves.
 */
public abstract class SimpleComputerPlayer extends GamePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SimpleComputerPlayer(String playerType, String playerName, String pieceColor) {
        super(playerType, playerName, pieceColor);
    }

    /**
     * @return the move that this player makes in the current state
     */
    protected abstract MoveInformation getNextMove();

    @Override
    public void considerMove() {
        getGameManager().getMainFrame().setStatusProgress(ProgressState.STATE_WAITING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getGameEngine().isActiveGame() && getGameEngine().getCurrentPlayer() == SimpleComputerPlayer.this) {
                    performMove(getNextMove());
                }
            }
        });
    }
}
