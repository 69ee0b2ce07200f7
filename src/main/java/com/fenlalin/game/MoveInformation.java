package com.fenlalin.game;

/**
 * A move of a player: each game defines its own move classes.
 */
public interface MoveInformation {
}
