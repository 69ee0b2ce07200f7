package com.fenlalin.gui.completed.playingfield;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.gui.AnimatedGamePanel;
import com.fenlalin.gui.completed.Part;

/**
 * Paints the fields of a playing field, in board pixels.
 */
public final class PlayingFieldPaintUtil {

    /** The colour of a selected field's ring, one that no piece uses (magenta). */
    private static final int SELECTED_COLOR = 0xFFFF00FF;
    private static final float SELECTED_STROKE = 4f;

    private PlayingFieldPaintUtil() {
    }

    /**
     * Paints all fields of the playing field.
     *
     * @param playField the playing field
     * @param painter the painter of each field
     * @param panel the panel that paints
     * @param g the canvas to paint on
     */
    public static void drawAllFields(PlayingField playField, SingleFieldPainter painter, AnimatedGamePanel panel,
            Canvas g) {
        for (SingleField field : playField.getFields()) {
            painter.paintField(playField, field, panel, g);
        }
    }

    /**
     * Draws the part at each position of the field.
     *
     * @param playField the playing field
     * @param field the field
     * @param zoom the size of the part in percent
     * @param part the part to draw
     * @param panel the panel that paints
     * @param g the canvas to paint on
     */
    public static void drawSingleField(PlayingField playField, SingleField field, int zoom, Part part,
            AnimatedGamePanel panel, Canvas g) {
        for (Point p : playField.getPixelPositions(field)) {
            panel.drawPart(p.x, p.y, zoom, part, g);
        }
    }

    /**
     * Marks the field as selected with a ring at each of its positions.
     *
     * @param playField the playing field
     * @param field the selected field
     * @param panel the panel that paints
     * @param g the canvas to paint on
     */
    public static void drawSingleFieldSelected(PlayingField playField, SingleField field, AnimatedGamePanel panel,
            Canvas g) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SELECTED_STROKE);
        paint.setColor(SELECTED_COLOR);
        float radius = playField.getGridSize().getWidth() / 2f - SELECTED_STROKE / 2;
        for (Point p : playField.getPixelPositions(field)) {
            g.drawCircle(p.x, p.y, radius, paint);
        }
    }
}
