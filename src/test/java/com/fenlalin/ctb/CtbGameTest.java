/*
 * Plays whole games of the Ctb game through the test base's frame, whose helpers set up a game,
 * touch fields, perform moves and let the computers' turns run. The tests check the set-up of caps
 * and barriers and the shortest-path cache file it writes. They check a human's selecting, moving
 * and catching by touch, and a cap that lands on a barrier and must move it. They also check a
 * computer's barrier move when barriers form a closed ring, and computer games played to a win
 * with the winner's dialog.
 */
package com.fenlalin.ctb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import at.hagru.hgbase.lib.HGBaseFileTools;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbShortestPath;
import com.fenlalin.ctb.game.CtbShortestPathXML;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.players.AbstractCtbComputerPlayer;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.completed.GameManager;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Games through CtbMainFrame: set-up, the human's touches, barriers, computers and the game end.
 */
public class CtbGameTest extends CtbTestBase {

	/**
	 * Fields are compared by id, so sets built from different sources compare equal whatever their
	 * order.
	 */
	private static Set<String> ids(Iterable<SingleField> fields) {
		Set<String> ids = new HashSet<String>();
		for (SingleField sf : fields) {
			ids.add(sf.getId());
		}
		return ids;
	}

	@Test
	public void setUpPutsCapsOfActiveColoursAndBarriersAndWritesThePathCache() throws Exception {
		// Sets CtbShortestPath's private static lastFieldId to an empty string through reflection
		// before any game is set up.
		Field lastFieldId = CtbShortestPath.class.getDeclaredField("lastFieldId");
		lastFieldId.setAccessible(true);
		lastFieldId.set(null, "");
		// Each pair is {number of players, caps per player}; e.g. {3, 5} gives three active
		// colours with five caps on each of their starts, and no caps for the remaining colours.
		int[][] games = {{2, 3}, {3, 5}, {4, 3}};
		for (int[] game : games) {
			String[] types = new String[game[0]];
			java.util.Arrays.fill(types, "normal");
			newGame(game[1], types);
			for (CtbCapColor color : CtbCapColor.values()) {
				// The first game[0] colours in declaration order are expected to belong to the
				// players.
				boolean active = color.ordinal() < game[0];
				String start = CtbGameUtil.getStartFieldForColor(field(), color).getId();
				assertEquals(active ? game[1] : 0, state().getCapsOnStart(color));
				assertEquals(active ? color : null, state().getCapColorOnField(start));
			}
			assertEquals(game[0], state().getFieldsWithCaps().size());
			// After set-up the barriers are exactly the fields whose type property is barrier.
			assertEquals(ids(field().getFieldsWithProperty("type", "barrier")), state().getFieldsWithBarriers());
		}
		File cache = HGBaseFileTools.getFileForExtern("ctb_default.sp");
		Map<String, Map<String, List<SingleField>>> read =
				CtbShortestPathXML.readFromXml(new FileInputStream(cache), field());
		// The cache holds one entry per field, and each stored path must equal the one
		// CtbShortestPath returns for the same start and target.
		assertEquals(field().getFields().size(), read.size());
		for (Map.Entry<String, Map<String, List<SingleField>>> start : read.entrySet()) {
			for (Map.Entry<String, List<SingleField>> target : start.getValue().entrySet()) {
				assertEquals(CtbShortestPath.getPath(start.getKey(), target.getKey()), target.getValue());
			}
		}
		// A fixed length for one known pair: the red start 1_10 to the goal 5_0.
		assertEquals(17, CtbShortestPath.getPath("1_10", "5_0").size());
	}

	@Test
	public void humanThrowsSelectsDeselectsMovesAndCatchesByTouch() {
		newGame(4, "human", "normal");
		GamePlayer human = engine().getCurrentPlayer();
		assertTrue(state().getLastMove() instanceof CtbDiceMove);
		// a blue cap waits on 2_9, two steps from the red start
		state().changeState(engine().getActivePlayers()[1], new CtbCapMove("4_10", "2_9", 2, false, false), engine());
		assertTrue(perform(new CtbDiceMove(2, false)));
		touch("1_10");
		assertEquals("1_10", state().getSelectedFieldId());
		assertEquals(ids(CtbGameUtil.getReachableFields(field(), field().getField("1_10"), 2, state())),
				new HashSet<String>(java.util.Arrays.asList("1_8", "2_9")));
		// Touching the selected field again clears the selection, and touching 2_9 while nothing
		// is selected keeps it empty.
		touch("1_10");
		assertEquals("", state().getSelectedFieldId());
		touch("2_9");
		assertEquals("", state().getSelectedFieldId());
		touch("1_10");
		// Landing on the blue cap catches it: red has one cap fewer on its start and blue is back
		// to four.
		touch("2_9");
		assertEquals(CtbCapColor.RED, state().getCapColorOnField("2_9"));
		assertEquals(3, state().getCapsOnStart(CtbCapColor.RED));
		assertEquals(4, state().getCapsOnStart(CtbCapColor.BLUE));
		assertSame(engine().getActivePlayers()[1], engine().getCurrentPlayer());
		idle();
		assertSame(human, engine().getCurrentPlayer());
		assertTrue(state().getLastMove() instanceof CtbDiceMove);
		// a throw with no possible move passes the turn
		assertTrue(perform(new CtbDiceMove(3, true)));
		assertSame(engine().getActivePlayers()[1], engine().getCurrentPlayer());
	}

	@Test
	public void capOnBarrierWaitsForTheBarrierTouchThatTheRulesAllow() {
		newGame(4, "human", "normal");
		// a move on a clone leaves the game's caps and barriers as they are
		CtbState copy = (CtbState) state().clone();
		copy.changeState(engine().getCurrentPlayer(), new CtbCapMove("1_10", "4_4", 0, true, false), engine());
		assertEquals(4, state().getCapsOnStart(CtbCapColor.RED));
		assertNull(state().getCapColorOnField("4_4"));
		assertTrue(state().isBarrierOnField("4_4"));
		// Red now stands on 3_4, next to the barrier on 4_4, so a throw of 1 and two touches land
		// the cap on the barrier.
		state().changeState(engine().getCurrentPlayer(), new CtbCapMove("1_10", "3_4", 0, false, false), engine());
		assertTrue(perform(new CtbDiceMove(1, false)));
		touch("3_4");
		touch("4_4");
		assertTrue(((CtbCapMove) state().getLastMove()).isBarrierOnTarget());
		assertFalse(state().isBarrierOnField("4_4"));
		assertEquals("4_4", state().getSelectedFieldId());
		assertTrue(((TextView) frame.getStatusBar().getChildAt(0)).getText().toString()
				.endsWith(frame.getString(R.string.tooltip_movebarrier)));
		// goal, start, first row, cap and barrier are refused
		for (String refused : new String[] {"5_0", "6_10", "5_9", "1_10", "6_4"}) {
			// Each refused touch leaves the cap move as the last move, so no barrier move was
			// made.
			touch(refused);
			assertTrue(refused, state().getLastMove() instanceof CtbCapMove);
		}
		touch("5_4");
		CtbBarrierMove barrierMove = (CtbBarrierMove) state().getLastMove();
		assertEquals("4_4", barrierMove.getSourceFieldId());
		assertTrue(state().isBarrierOnField("5_4"));
		// The barrier count stays at three: 4_4 was freed and 5_4 was taken.
		assertEquals(3, state().getFieldsWithBarriers().size());
		assertSame(engine().getActivePlayers()[1], engine().getCurrentPlayer());
	}

	@Test
	public void computerMovesABarrierBesideAClosedLoopOfBarriers() {
		newGame(3, "normal", "normal");
		// with 4_4, 6_4 and 5_6 these close a ring of barriers around 5_5
		for (String id : new String[] {"3_4", "5_4", "7_4", "7_5", "7_6", "6_6", "4_6", "3_6", "3_5", "2_2"}) {
			// Each of these fields gets a barrier through a barrier move whose source and target
			// are the same field.
			state().onBarrierMove(new CtbBarrierMove(id, id), state());
		}
		GamePlayer computer = engine().getCurrentPlayer();
		// The computer's cap lands on the barrier at 2_2, so the computer must move that barrier;
		// the test checks only that the rules accept the move it creates.
		state().changeState(computer, new CtbCapMove("1_10", "2_2", 0, true, false), engine());
		CtbBarrierMove move = ((AbstractCtbComputerPlayer) computer).createBarrierMove(state());
		assertTrue(GameManager.getInstance().getGameRules().isValidMove(move, state()));
	}

	@Test
	public void computersPlayToTheEndAndTheWinnerIsShown() {
		for (String[] types : new String[][] {{"normal", "hard"}, {"hard", "normal", "normal"}}) {
			newGame(3, types);
			idle();
			assertFalse(engine().isActiveGame());
			// The winner is found by the colour of the cap standing on the goal field.
			CtbCapColor winnerColor = state().getCapColorOnField(CtbGameUtil.getGoalField(field()).getId());
			assertNotNull(winnerColor);
			GamePlayer winner = CtbGameUtil.getPlayerForCapColor(winnerColor, engine());
			assertEquals(1, winner.getScore(GamePlayer.SCORE_GAME));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			// The dialog text is the dlg_iswinner string formatted with the winner's name.
			assertEquals(frame.getString(R.string.dlg_iswinner, winner.getPlayerName()),
					((TextView) shadowOf(dialog).getView()).getText().toString());
		}
	}
}
