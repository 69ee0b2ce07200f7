package com.fenlalin.gui.completed.playingfield;

import android.graphics.Canvas;

import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.gui.AnimatedGamePanel;

/**
 * Paints a single field of a playing field.
 */
public interface SingleFieldPainter {

    /**
     * Paints the field.
     *
     * @param playField the playing field of the field
     * @param field the field to paint
     * @param panel the panel that paints
     * @param g the canvas to paint on, in board pixels
     */
    void paintField(PlayingField playField, SingleField field, AnimatedGamePanel panel, Canvas g);
}
