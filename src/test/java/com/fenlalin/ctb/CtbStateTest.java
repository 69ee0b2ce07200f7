/*
 * Tests CtbState and the move logic around it: saving to XML and loading back, resuming a left
 * game in a rebuilt activity, the error for an incomplete save, the network strings of each move
 * type, the rules for dice and cap moves, and the order of steps. The save helper writes a state
 * under a fresh root that CtbState.load reads back, with 0 returned on success. Games are started
 * and played through the CtbTestBase helpers, so the engine and state are the ones the frame uses.
 */
package com.fenlalin.ctb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveCreator;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.ctb.game.players.CtbHumanPlayer;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameRules;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.completed.GameManager;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The state of CTB: save and resume, the network form, the rules of moves and the order of steps.
 */
public class CtbStateTest extends CtbTestBase {

	/**
	 * Writes the state under a new "state" root element and returns that root, which load takes
	 * directly.
	 */
	private Element save(CtbState state) {
		Document doc = HGBaseXMLTools.createDocument();
		Element root = doc.createElement("state");
		doc.appendChild(root);
		state.save(doc, root);
		return root;
	}

	@Test
	public void leftGameIsSavedAndResumedInANewMainFrame() {
		newGame(4, "human", "normal");
		assertTrue(perform(new CtbDiceMove(2, false)));
		touch("1_10");
		touch("2_9");
		idle();
		// After one human move and idle, touching 1_10 leaves a selected field; the resume must
		// restore it along with the caps, barriers, dice throw and red start caps.
		touch("1_10");
		Map<String, CtbCapColor> caps = state().getFieldsWithCaps();
		Set<String> barriers = state().getFieldsWithBarriers();
		int dice = state().getCurrentDiceThrow();
		int redOnStart = state().getCapsOnStart(CtbCapColor.RED);
		// Pausing and stopping the activity writes the game, so the new frame has no active game
		// until resume is clicked.
		controller.pause().stop();
		controller = Robolectric.buildActivity(CtbMainFrame.class).setup();
		frame = controller.get();
		assertFalse(engine().isActiveGame());
		frame.findViewById(R.id.game_resume).performClick();
		assertTrue(engine().isActiveGame());
		assertTrue(engine().getCurrentPlayer() instanceof CtbHumanPlayer);
		assertEquals(caps, state().getFieldsWithCaps());
		assertEquals(barriers, state().getFieldsWithBarriers());
		assertEquals(redOnStart, state().getCapsOnStart(CtbCapColor.RED));
		assertEquals(dice, state().getCurrentDiceThrow());
		assertEquals("1_10", state().getSelectedFieldId());
		// play goes on: select the cap again and move it to a field without barrier
		touch("1_10");
		touch("1_10");
		// Takes the first field reachable with the dice value that has no barrier, so the cap move
		// ends the turn without a barrier step; red then has one start cap fewer and seat 1 is
		// current.
		for (SingleField target : CtbGameUtil.getReachableFields(field(), field().getField("1_10"), dice, state())) {
			if (!state().isBarrierOnField(target.getId())) {
				touch(target.getId());
				break;
			}
		}
		assertEquals(redOnStart - 1, state().getCapsOnStart(CtbCapColor.RED));
		assertSame(engine().getActivePlayers()[1], engine().getCurrentPlayer());
		// the cap move onto a barrier and the barrier move are kept as last move too
		GamePlayer human = engine().getActivePlayers()[0];
		// These moves go straight through changeState as the human; after each one the state is
		// saved and loaded, and the last move is compared by its network string.
		MoveInformation[] moves = {new CtbCapMove("1_10", "4_4", 9, true, false), new CtbBarrierMove("4_4", "5_4")};
		for (MoveInformation move : moves) {
			state().changeState(human, move, engine());
			CtbState loaded = new CtbState();
			assertEquals(0, loaded.load(save(state())));
			assertEquals(state().getFieldsWithCaps(), loaded.getFieldsWithCaps());
			assertEquals(state().getFieldsWithBarriers(), loaded.getFieldsWithBarriers());
			assertEquals(state().toNetworkStringMove(move), loaded.toNetworkStringMove(loaded.getLastMove()));
		}
	}

	@Test
	public void incompleteSaveGivesTheReadErrorAndNoGame() throws Exception {
		newGame(4, "human", "normal");
		Element root = save(state());
		// Without the barriers element load returns -10706; the same element is then cut from
		// game.xml on disk, where (?s) lets the pattern span lines, and resuming shows the
		// read-error toast and starts no game.
		root.removeChild(root.getElementsByTagName("barriers").item(0));
		assertEquals(-10706, new CtbState().load(root));
		controller.pause().stop();
		File file = new File(frame.getFilesDir(), "game.xml");
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), xml.replaceAll("(?s)<barriers>.*</barriers>", "").getBytes(StandardCharsets.UTF_8));
		frame = Robolectric.buildActivity(CtbMainFrame.class).setup().get();
		frame.findViewById(R.id.game_resume).performClick();
		assertEquals(frame.getString(R.string.err_readgame), ShadowToast.getTextOfLatestToast());
		assertFalse(engine().isActiveGame());
	}

	@Test
	public void everyMoveSurvivesTheNetworkFormAndWrongStringsGiveNull() {
		newGame(4, "human", "normal");
		CtbState state = state();
		// A dice move keeps both its value and its no-move flag through the network form.
		CtbDiceMove dice = (CtbDiceMove) state.fromNetworkStringMove(state.toNetworkStringMove(new CtbDiceMove(6, true)));
		assertEquals(6, dice.getValue());
		assertTrue(dice.isImpossibleToMove());
		CtbCapMove cap = (CtbCapMove) state.fromNetworkStringMove(
				state.toNetworkStringMove(new CtbCapMove("3_4", "4_4", 1, true, false)));
		assertEquals("3_4/4_4", cap.getSourceFieldId() + "/" + cap.getTargetFieldId());
		assertEquals(1, cap.getDiceValue());
		assertTrue(cap.isBarrierOnTarget());
		assertFalse(cap.isOpponentOnTarget());
		CtbBarrierMove barrier = (CtbBarrierMove) state.fromNetworkStringMove(
				state.toNetworkStringMove(new CtbBarrierMove("4_4", "5_4")));
		assertEquals("4_4/5_4", barrier.getSourceFieldId() + "/" + barrier.getTargetFieldId());
		// Each string lacks a part or holds a value that the parser rejects, so
		// fromNetworkStringMove returns null; the string itself is the assertion message.
		for (String wrong : new String[] {"", "X/1/true", "D/7/false", "D/3", "C/3_4/4_4/1/true", "B/4_4"}) {
			assertNull(wrong, state.fromNetworkStringMove(wrong));
		}
		// The state's own network form is the id of its playing field.
		assertEquals("ctb_default", state.toNetworkString());
		assertTrue(state.fromNetworkString("ctb_default"));
	}

	@Test
	public void rulesAcceptDiceAndOwnCapsOnFreePathsOfTheThrow() {
		newGame(4, "human", "normal");
		GameRules rules = GameManager.getInstance().getGameRules();
		CtbState state = state();
		// Dice values 1 to 6 are valid, and 0 and 7 are not.
		assertFalse(rules.isValidMove(new CtbDiceMove(0, false), state));
		assertTrue(rules.isValidMove(new CtbDiceMove(6, false), state));
		assertFalse(rules.isValidMove(new CtbDiceMove(7, false), state));
		assertTrue(rules.isValidMove(new CtbCapMove("1_10", "2_9", 2, false, false), state));
		// A cap move must fit the dice: 1_10 to 2_9 is valid with 2 but not with 3.
		assertFalse(rules.isValidMove(new CtbCapMove("1_10", "2_9", 3, false, false), state));
		assertFalse(rules.isValidMove(new CtbCapMove("4_10", "4_9", 1, false, false), state));
		// Once changeState has moved the cap off 1_10, the same move from 1_10 is no longer valid.
		state.changeState(engine().getCurrentPlayer(), new CtbCapMove("1_10", "1_9", 1, false, false), engine());
		assertFalse(rules.isValidMove(new CtbCapMove("1_10", "1_9", 1, false, false), state));
		// 5_4 lies between the barriers 4_4 and 6_4: no free path leads there
		state.changeState(engine().getCurrentPlayer(), new CtbCapMove("1_10", "3_4", 1, false, false), engine());
		assertTrue(rules.isValidMove(new CtbCapMove("3_4", "4_4", 1, true, false), state));
		assertFalse(rules.isValidMove(new CtbCapMove("3_4", "5_4", 2, false, false), state));
		// no cap jumps over the barrier on 5_6
		state.changeState(engine().getCurrentPlayer(), new CtbCapMove("3_4", "4_6", 3, false, false), engine());
		assertTrue(rules.isValidMove(new CtbCapMove("4_6", "5_6", 1, true, false), state));
		assertFalse(rules.isValidMove(new CtbCapMove("4_6", "6_6", 2, false, false), state));
	}

	@Test
	public void stepsFollowDiceCapAndBarrier() {
		final StringBuilder steps = new StringBuilder();
		// Each create method records one letter and returns null, so only the order of the calls
		// is seen.
		CtbMoveCreator creator = new CtbMoveCreator() {
			@Override
			public CtbDiceMove createDiceMove(CtbState gameState) {
				steps.append('D');
				return null;
			}

			@Override
			public CtbCapMove createCapMove(CtbState gameState) {
				steps.append('C');
				return null;
			}

			@Override
			public CtbBarrierMove createBarrierMove(CtbState gameState) {
				steps.append('B');
				return null;
			}
		};
		MoveInformation[] lastMoves = {null, new CtbDiceMove(3, false), new CtbDiceMove(3, true),
			new CtbCapMove("a", "b", 3, true, false), new CtbCapMove("a", "b", 3, false, true), new CtbBarrierMove("b", "c")};
		for (MoveInformation move : lastMoves) {
			CtbMovePerformer.createNextMove(move, null, creator);
		}
		// The last moves map to: none to dice, a possible dice throw to cap, an impossible throw
		// to dice, a cap onto a barrier to barrier, a cap onto an opponent to dice, and a barrier
		// to dice.
		assertEquals("DCDBDD", steps.toString());
	}
}
