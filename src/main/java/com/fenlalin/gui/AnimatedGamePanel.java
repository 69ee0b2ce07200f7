package com.fenlalin.gui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.fenlalin.MainFrame;
import com.fenlalin.game.GameState;
import com.fenlalin.game.HumanPlayer;
import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.GameManager;
import com.fenlalin.gui.completed.Part;

/**
 * The view that shows the game. It paints in board pixels (the board size of the game
 * configuration), scaled to the view's size with the aspect ratio kept and centred, and passes
 * touches on as clicks at board pixels.
 */
public class AnimatedGamePanel extends View {

    /** The delay in milliseconds before the next frame of an animation. */
    private static final int ANIMATION_DELAY = 100;

    private static final int FULL_ZOOM = 100;

    private final Paint partPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private int mouseX;
    private int mouseY;

    /**
     * Creates the game panel of the activity.
     *
     * @param activity the main frame
     */
    public AnimatedGamePanel(MainFrame activity) {
        super(activity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateScale();
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        paintParts(canvas);
        canvas.restore();
    }

    /**
     * Sets the scale and offset from board pixels to the view's pixels; the identity while the view
     * has no size.
     */
    private void updateScale() {
        scale = 1f;
        offsetX = 0;
        offsetY = 0;
        if (getWidth() > 0 && getHeight() > 0) {
            GameConfig config = getGameConfig();
            float boardWidth = config.getFieldWidth();
            float boardHeight = config.getFieldHeight();
            scale = Math.min(getWidth() / boardWidth, getHeight() / boardHeight);
            offsetX = (getWidth() - boardWidth * scale) / 2;
            offsetY = (getHeight() - boardHeight * scale) / 2;
        }
    }

    /**
     * Paints the game in board pixels; here only the background.
     *
     * @param g the canvas to paint on
     */
    protected void paintParts(Canvas g) {
        g.drawColor(Color.WHITE);
    }

    /**
     * @return the game engine
     */
    public GameEngine getGameEngine() {
        return GameEngine.getInstance();
    }

    /**
     * @return the state of the current game
     */
    public GameState getGameState() {
        return GameManager.getInstance().getGameState();
    }

    /**
     * @return the game configuration
     */
    public GameConfig getGameConfig() {
        return GameConfig.getInstance();
    }

    /**
     * Draws the part at its full size, centred at the position.
     *
     * @param x the x position in board pixels
     * @param y the y position in board pixels
     * @param part the part to draw
     * @param g the canvas to draw on
     */
    public void drawPart(int x, int y, Part part, Canvas g) {
        drawPart(x, y, FULL_ZOOM, part, g);
    }

    /**
     * Draws the part zoomed, centred at the position.
     *
     * @param x the x position in board pixels
     * @param y the y position in board pixels
     * @param zoom the size in percent of the part's size
     * @param part the part to draw
     * @param g the canvas to draw on
     */
    public void drawPart(int x, int y, int zoom, Part part, Canvas g) {
        float halfWidth = part.getWidth() * zoom / (2f * FULL_ZOOM);
        float halfHeight = part.getHeight() * zoom / (2f * FULL_ZOOM);
        g.drawBitmap(part.getImage(), null, new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight),
                partPaint);
    }

    /**
     * Paints the panel again, from any thread.
     */
    public void repaint() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Paints the panel again for the next frame of an animation.
     *
     * @param delayed true to paint the next frame after a short delay, false to paint it at once
     */
    public void repaintForAnimation(boolean delayed) {
        if (delayed) {
            postInvalidateDelayed(ANIMATION_DELAY);
        } else {
            repaint();
        }
    }

    /**
     * @return true if a game is active and its current player is a human
     */
    public boolean isHumanPlayer() {
        GameEngine engine = getGameEngine();
        return engine.isActiveGame() && engine.getCurrentPlayer() instanceof HumanPlayer;
    }

    /**
     * @return the x position of the last touch in board pixels
     */
    public int getMouseX() {
        return mouseX;
    }

    /**
     * @return the y position of the last touch in board pixels
     */
    public int getMouseY() {
        return mouseY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateScale();
            mouseX = Math.round((event.getX() - offsetX) / scale);
            mouseY = Math.round((event.getY() - offsetY) / scale);
            mouseClicked(event);
        }
        return true;
    }

    /**
     * Called when the panel is touched, after the touch point is stored (getMouseX, getMouseY);
     * does nothing here.
     *
     * @param e the touch event
     */
    public void mouseClicked(MotionEvent e) {
        // nothing to do here
    }
}
