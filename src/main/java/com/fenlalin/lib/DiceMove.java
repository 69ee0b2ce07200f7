package com.fenlalin.lib;

import com.fenlalin.game.MoveInformation;

/**
 * A dice throw with its value.
 */
public class DiceMove implements MoveInformation {

    private final int value;

    public DiceMove(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
