/*
 * Renders the game panel into an offscreen ARGB bitmap under Robolectric's native graphics and
 * checks pixels given in board coordinates: a plain field, the caps on each start, a barrier, the
 * dice area and the selection rings. The pixel helper assumes the board is scaled uniformly to fit
 * the bitmap and centred in it. Colours are compared with a tolerance per channel, so
 * anti-aliasing and scaling don't fail the checks.
 */
package com.fenlalin.ctb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.gui.completed.Part;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * CtbGamePanel paints on a real canvas: fields, caps, barriers, dice and the selection.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CtbGamePanelTest extends CtbTestBase {

	private Bitmap board;

	private void paint() {
		board = Bitmap.createBitmap(panel().getWidth(), panel().getHeight(), Bitmap.Config.ARGB_8888);
		panel().draw(new Canvas(board));
	}

	/** The painted colour at that board pixel. */
	private int at(int x, int y) {
		GameConfig config = GameConfig.getInstance();
		// The scale is the largest one that fits the whole board; e.g. a 600x400 board in a
		// 1200x1000 bitmap gives min(2.0, 2.5) = 2.0, which leaves (1000 - 800) / 2 = 100 pixels
		// above the board.
		float scale = Math.min(board.getWidth() / (float) config.getFieldWidth(),
				board.getHeight() / (float) config.getFieldHeight());
		return board.getPixel(Math.round((board.getWidth() - config.getFieldWidth() * scale) / 2 + x * scale),
				Math.round((board.getHeight() - config.getFieldHeight() * scale) / 2 + y * scale));
	}

	private static int centre(Part part) {
		return part.getImage().getPixel(part.getWidth() / 2, part.getHeight() / 2);
	}

	private static void assertNear(int expected, int actual) {
		// Each of red, green and blue may differ by at most 23; alpha is not compared.
		assertTrue(Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 24
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	private Point position(String fieldId) {
		return field().getPixelPositions(field().getField(fieldId))[0];
	}

	@Test
	public void paintsFieldsCapsBarriersDiceAndSelection() {
		newGame(5, "human", "normal", "normal", "normal");
		idle();
		GameConfig config = GameConfig.getInstance();
		paint();
		// After a single paint the state's dice-painted-first flag is already false; the pixel
		// checks then read a second paint.
		assertFalse(state().isDicePaintedFirst());
		paint();
		Point plain = position("2_2");
		assertNear(centre(config.getActivePartFromSet("image", "field", 0)), at(plain.x, plain.y));
		assertNotEquals(at(plain.x, plain.y), at(position("5_0").x, position("5_0").y));
		// five caps side by side on each start
		for (CtbCapColor color : CtbCapColor.values()) {
			int cap = centre(config.getActivePieceSet().getPiece(color.getId(), 0));
			Point start = position(CtbGameUtil.getStartFieldForColor(field(), color).getId());
			// Five samples 10 board pixels apart, from 20 left to 20 right of the start's position
			// and one pixel below it.
			for (int dx = -20; dx <= 20; dx += 10) {
				assertNear(cap, at(start.x + dx, start.y + 1));
			}
		}
		Point barrier = position("5_6");
		assertNear(centre(config.getActivePartFromSet("barrier", "barrier", 0)), at(barrier.x, barrier.y));
		// the dice at its place after the first paint
		assertNotEquals(Color.WHITE, at(150 + 20, 310));
		touch("1_10");
		paint();
		int selected = 0xFFFF00FF;
		// The selection is painted as a magenta ring. A point 18 pixels right of the selected
		// field's centre, and 18 pixels left of each reachable target's centre, is expected to lie
		// on that ring.
		assertNear(selected, at(position("1_10").x + 18, position("1_10").y));
		for (SingleField target : CtbGameUtil.getReachableFields(field(), field().getField("1_10"),
				state().getCurrentDiceThrow(), state())) {
			Point p = position(target.getId());
			assertNear(selected, at(p.x - 18, p.y));
		}
	}
}
