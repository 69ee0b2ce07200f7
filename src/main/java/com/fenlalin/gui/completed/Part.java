package com.fenlalin.gui.completed;

import android.graphics.Bitmap;

/**
 * An image of the game that is drawn on the board, e.g. a dice or a field.
 */
public class Part {

    private final Bitmap image;

    /**
     * Creates the part of the given image.
     *
     * @param image the image, not null
     */
    public Part(Bitmap image) {
        this.image = image;
    }

    /**
     * @return the image of this part
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * @return the width of the image in board pixels
     */
    public int getWidth() {
        return image.getWidth();
    }

    /**
     * @return the height of the image in board pixels
     */
    public int getHeight() {
        return image.getHeight();
    }
}
