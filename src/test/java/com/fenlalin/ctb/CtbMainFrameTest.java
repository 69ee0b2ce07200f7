/*
 * Drives the main activity under Robolectric: the start screen and its settings, the new-game
 * dialog and the game it starts, and the status bar and sounds during play. Each test begins with
 * the frame that CtbTestBase has set up. Activities that the frame starts by intent are built from
 * the recorded intent, so the test sees the screen a user would get. The shared preferences carry
 * the choices between the dialogs and CtbGameUtil, the engine and the state.
 */
package com.fenlalin.ctb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import at.hagru.hgbase.gui.config.HGBaseNumberPickerPreference;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.players.CtbComputerPlayer2;
import com.fenlalin.ctb.gui.CtbGamePanel;
import com.fenlalin.ctb.gui.CtbNewDialog;
import com.fenlalin.gui.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The screens of CtbMainFrame: main menu, options menu and settings, new-game dialog, status bar.
 */
public class CtbMainFrameTest extends CtbTestBase {

	@Test
	public void startShowsMainMenuWithoutActionBarAndTheSettingsChooseTheSets() {
		assertFalse(frame.getActionBar().isShowing());
		assertTrue(frame.getGamePanel() instanceof CtbGamePanel);
		assertTrue(frame.getStatusBar() instanceof CtbStatusBar);
		assertTrue(frame.findViewById(R.id.game_new).isShown());
		assertFalse(frame.findViewById(R.id.game_resume).isEnabled());
		frame.findViewById(R.id.action_preferences).performClick();
		assertNotNull(shadowOf(frame).getOptionsMenu().findItem(R.id.action_preferences));
		assertTrue(shadowOf(frame).clickMenuItem(R.id.action_preferences));
		// getNextStartedActivity returns the intent that the menu click recorded, and
		// SettingsActivity is built from it.
		Intent intent = shadowOf(frame).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		idle();
		// The tank sets are chosen before any change, and setting the two list preferences to the
		// classic values turns both checks false, so CtbGameUtil follows the stored values.
		assertTrue(CtbGameUtil.isTankCap());
		assertTrue(CtbGameUtil.isTankDice());
		((ListPreference) settings.findPreference("game_pieceset")).setValue("cap_classic");
		((ListPreference) settings.findPreference("part_dice")).setValue("dice_classic");
		assertFalse(CtbGameUtil.isTankCap());
		assertFalse(CtbGameUtil.isTankDice());
	}

	@Test
	public void newGameDialogKeepsPlayersAndRulesAndStartsTheGameWithThem() {
		frame.findViewById(R.id.game_new).performClick();
		Intent intent = shadowOf(frame).getNextStartedActivity();
		// The new-game button only records an intent, so CtbNewDialog is built from it here.
		CtbNewDialog dialog = Robolectric.buildActivity(CtbNewDialog.class, intent).setup().get();
		idle();
		ListPreference number = (ListPreference) dialog.findPreference("player_number");
		assertArrayEquals(new CharSequence[] {"2", "3", "4"}, number.getEntryValues());
		assertEquals("2", number.getValue());
		ListPreference type = (ListPreference) dialog.findPreference("player_type_1");
		assertArrayEquals(new CharSequence[] {"human", "normal", "hard"}, type.getEntryValues());
		Preference caps = dialog.findPreference("gameinfo_numberstartcaps");
		assertTrue(caps instanceof HGBaseNumberPickerPreference);
		// The start caps are kept as an int under their key, 4 by default, in the rules group of
		// the dialog.
		assertEquals(4, config().getInt("gameinfo_numberstartcaps", 0));
		assertEquals(frame.getString(R.string.dlg_rules), caps.getParent().getTitle());
		assertEquals("ctb_default", ((ListPreference) dialog.findPreference("gameinfo_playingfield")).getValue());
		number.setValue("4");
		type.setValue("hard");
		// The number picker is given its value through the preferences and not through its dialog.
		config().edit().putInt("gameinfo_numberstartcaps", 5).commit();
		// Confirming finishes the dialog and starts a game with the stored values: four players,
		// seat 1 (player_type_1 set to hard) a CtbComputerPlayer2, and 5 start caps, with yellow
		// checked here.
		dialog.findViewById(R.id.dlg_new_game).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("4", config().getString("player_number", null));
		assertEquals(4, engine().getNumberPlayers());
		assertTrue(engine().getActivePlayers()[1] instanceof CtbComputerPlayer2);
		assertEquals(5, CtbGameUtil.getNumberStartCaps());
		assertEquals("ctb_default", CtbGameUtil.getActivePlayingFieldId());
		assertEquals(5, state().getCapsOnStart(CtbCapColor.YELLOW));
	}

	@Test
	public void statusBarShowsPlayerHintProgressAndEachMovePlaysItsSound() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every source reports a duration of 100 and no preparation delay, and each created
		// MediaPlayer's shadow is collected in creation order, so an index tells which sound came
		// when.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		newGame(4, "human", "normal");
		TextView text = (TextView) frame.getStatusBar().getChildAt(0);
		assertEquals("Player 1: " + frame.getString(R.string.tooltip_movecap), text.getText().toString());
		assertNotNull(text.getCompoundDrawables()[0]);
		// The human throws 2, touches the cap on 1_10 and moves it to 1_8; the turn then passes to
		// Player 2, whose status text has no hint.
		assertTrue(perform(new com.fenlalin.ctb.game.moves.CtbDiceMove(2, false)));
		touch("1_10");
		touch("1_8");
		assertEquals("Player 2", text.getText().toString());
		assertEquals(View.VISIBLE, frame.getStatusBar().getChildAt(2).getVisibility());
		// The first three created players carry the tank sounds: two dice sounds and one move
		// sound.
		assertEquals(sound("diceTank"), players.get(0).getDataSource());
		assertEquals(sound("diceTank"), players.get(1).getDataSource());
		assertEquals(sound("moveTank"), players.get(2).getDataSource());
		// Switching both sets to classic while the game runs hides status bar child 2 after idle.
		config().edit().putString("game_pieceset", "cap_classic").putString("part_dice", "dice_classic").commit();
		idle();
		assertEquals(View.INVISIBLE, frame.getStatusBar().getChildAt(2).getVisibility());
		assertEquals(sound("dice"), players.get(3).getDataSource());
		List<DataSource> plain = new ArrayList<DataSource>();
		for (String name : new String[] {"dice", "skip", "move", "catch", "movebarrier", "barrier"}) {
			plain.add(sound(name));
		}
		// Every player created from index 3 on plays one of the plain sounds, so no tank sound is
		// used after the switch.
		for (ShadowMediaPlayer player : players.subList(3, players.size())) {
			assertTrue(plain.contains(player.getDataSource()));
		}
		// A dice throw flagged true is one with no possible move, and it ends with the skip sound.
		assertTrue(perform(new com.fenlalin.ctb.game.moves.CtbDiceMove(3, true)));
		assertEquals(sound("skip"), players.get(players.size() - 1).getDataSource());
	}

	/**
	 * Builds the DataSource that the shadow records for a sound; for example "dice" gives the path
	 * of sound/dice.wav under the frame's files folder.
	 */
	private DataSource sound(String name) {
		return DataSource.toDataSource(new File(frame.getFilesDir(), "/sound/" + name + ".wav").getPath());
	}
}
