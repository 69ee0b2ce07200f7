package com.fenlalin.gui.completed.playingfield;

import android.graphics.Canvas;

import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.gui.AnimatedGamePanel;
import com.fenlalin.gui.completed.Part;

/**
 * Paints each field with the image of the active part set of a type that is named like the field's
 * "type" property (e.g. target0), or with the image "field0" for other fields.
 */
public class SingleFieldPartPainter implements SingleFieldPainter {

    private static final String PROPERTY_TYPE = "type";
    private static final String DEFAULT_NAME = "field";

    private final String partType;
    private final int zoom;

    /**
     * @param partType the type of the part set, e.g. image
     * @param zoom the size of the images in percent
     */
    public SingleFieldPartPainter(String partType, int zoom) {
        this.partType = partType;
        this.zoom = zoom;
    }

    @Override
    public void paintField(PlayingField playField, SingleField field, AnimatedGamePanel panel, Canvas g) {
        GameConfig config = panel.getGameConfig();
        String type = field.getProperty(PROPERTY_TYPE);
        Part part = (type == null) ? null : config.getActivePartFromSet(partType, type, 0);
        if (part == null) {
            part = config.getActivePartFromSet(partType, DEFAULT_NAME, 0);
        }
        PlayingFieldPaintUtil.drawSingleField(playField, field, zoom, part, panel, g);
    }
}
