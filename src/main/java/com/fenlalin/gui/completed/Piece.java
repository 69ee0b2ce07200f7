package com.fenlalin.gui.completed;

import android.graphics.Bitmap;

/**
 * A part of a piece set, i.e. a playing piece of one colour.
 */
public class Piece extends Part {

    /**
     * Creates the piece of the given image.
     *
     * @param image the image, not null
     */
    public Piece(Bitmap image) {
        super(image);
    }
}
