package com.fenlalin.ctb;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.gui.CtbGamePanel;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.GameManager;
import com.fenlalin.game.completed.playingfield.PlayingField;

import android.graphics.Point;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts CtbMainFrame as Android does; helpers to start games and to touch fields of the board.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CtbTestBase {

	protected ActivityController<CtbMainFrame> controller;
	protected CtbMainFrame frame;

	/** The engine lives as long as the process, which Robolectric keeps for all tests: each test's first game starts with seat 0. */
	@Before
	public void startApp() throws ReflectiveOperationException {
		java.lang.reflect.Field cycling = GameEngine.class.getDeclaredField("cyclingFirstIndex");
		cycling.setAccessible(true);
		cycling.setInt(GameEngine.getInstance(), -1);
		controller = Robolectric.buildActivity(CtbMainFrame.class).setup();
		frame = controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SharedPreferences config() {
		return PreferenceManager.getDefaultSharedPreferences(frame);
	}

	/** Starts a game as the new-game dialog does, with these player types and start caps; computers wait for idle(). */
	protected void newGame(int startCaps, String... types) {
		SharedPreferences.Editor editor = config().edit().putString("player_number", String.valueOf(types.length))
				.putInt("gameinfo_numberstartcaps", startCaps);
		for (int i = 0; i < types.length; i++) {
			editor.putString("player_type_" + i, types[i]);
		}
		editor.commit();
		frame.startNewGame();
	}

	protected GameEngine engine() {
		return GameEngine.getInstance();
	}

	protected CtbState state() {
		return (CtbState) GameManager.getInstance().getGameState();
	}

	protected PlayingField field() {
		return state().getPlayingField();
	}

	protected CtbGamePanel panel() {
		return (CtbGamePanel) frame.getGamePanel();
	}

	protected boolean perform(MoveInformation move) {
		GamePlayer player = engine().getCurrentPlayer();
		return player.performMove(move);
	}

	/** Lays out the window and touches the centre of the field on the game panel, in the view's pixels. */
	protected void touch(String fieldId) {
		idle();
		CtbGamePanel panel = panel();
		GameConfig config = GameConfig.getInstance();
		float scale = Math.min(panel.getWidth() / (float) config.getFieldWidth(),
				panel.getHeight() / (float) config.getFieldHeight());
		Point p = field().getPixelPositions(field().getField(fieldId))[0];
		float x = (panel.getWidth() - config.getFieldWidth() * scale) / 2 + p.x * scale;
		float y = (panel.getHeight() - config.getFieldHeight() * scale) / 2 + p.y * scale;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		panel.dispatchTouchEvent(event);
		event.recycle();
	}
}
