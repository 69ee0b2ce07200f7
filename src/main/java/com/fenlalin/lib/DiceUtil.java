package com.fenlalin.lib;

import java.util.Random;

/**
 * Throws dice.
 */
public final class DiceUtil {

    private static final Random RANDOM = new Random();

    private DiceUtil() {
    }

    /**
     * @return a random value from min to max, both included
     */
    public static int throwDice(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
