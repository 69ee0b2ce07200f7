package com.fenlalin.game;

/**
 * A move that is made in several steps: while it is not complete, the same player moves again.
 */
public interface SplitableMove extends MoveInformation {

    /**
     * @return true if this step completes the player's move
     */
    boolean isMoveComplete();
}
