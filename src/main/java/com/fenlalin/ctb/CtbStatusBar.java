/*
 * Status bar that adds the active player's icon and a move hint to the state text, and plays a
 * sound for each move. To build the text, getDefaultGameStateText hands the last move to
 * CtbMovePerformer.createNextMove with this bar as the move creator; the cap and barrier callbacks
 * only store a hint and return null, so no move is produced. After each move, gameStateAfterMove
 * passes the last move to CtbMovePerformer.performCurrentMove with this bar as listener, and the
 * listener callbacks choose the sound. The hint field is shared between these calls and cleared
 * each time the text is built.
 */
package com.fenlalin.ctb;

import at.hagru.hgbase.lib.HGBaseText;
import at.hagru.hgbase.lib.HGBaseTools;

import com.fenlalin.MainFrame;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveCreator;
import com.fenlalin.ctb.game.moves.CtbMoveListener;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.game.GameState;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.gui.SimpleStatusBar;

public class CtbStatusBar extends SimpleStatusBar
						implements CtbMoveCreator, CtbMoveListener {
	
    private static final String soundDice = "/sound/dice.wav";
    private static final String soundBarrier = "/sound/barrier.wav";
    private static final String soundCatch = "/sound/catch.wav";
    private static final String soundDiceTank = "/sound/diceTank.wav";
    private static final String soundCatchTank = "/sound/catchTank.wav";
    private static final String soundMove = "/sound/move.wav";
    private static final String soundSkip = "/sound/skip.wav";

    private static final String soundMoveTank = "/sound/moveTank.wav";
    private static final String soundMoveBarrier = "/sound/movebarrier.wav";
    private static final String soundMoveBarrierTank = "/sound/movebarrierTank.wav";

	private String gameStateText;
	
	public CtbStatusBar(MainFrame ctbMainFrame) {
		super(new int[] {
				70, 0, 100
			}, ctbMainFrame);

		this.setProgressPanel(2);
	}
	
	@Override
	public void actualizeText() {
		super.actualizeText();
		
		this.showActivePlayerIcon();
	}
	
	@Override
	protected String getDefaultGameStateText() {
		// Cleared first so a hint from an earlier call does not stay when no game is active or no
		// creator callback runs.
		gameStateText = "";
		GameEngine gameEngine = getMainFrame().getGameManager().getGameEngine();
		if (gameEngine.isActiveGame()) {
			CtbState gameState =
				(CtbState)(getMainFrame().getGameManager().getGameState());
		
			MoveInformation lastMove = gameState.getLastMove();
			// Passing this bar as creator is what lets createCapMove or createBarrierMove fill
			// gameStateText before it is read below.
			CtbMovePerformer.createNextMove(lastMove, gameState, this);
		}
		
		// The separator is added only with a hint, so an empty hint leaves the base text
		// unchanged.
		return super.getDefaultGameStateText() +
				(HGBaseTools.hasContent(gameStateText) ? ": " + gameStateText : "");
	}
	
	// CtbMoveCreator implementation
	
	@Override
	public CtbDiceMove createDiceMove(CtbState gameState) {
		// A dice step sets no hint, so only the base state text is shown.
		return null;
	}

	@Override
	public CtbCapMove createCapMove(CtbState gameState) {
		gameStateText = HGBaseText.getText("tooltip_movecap");
		return null;
	}

	@Override
	public CtbBarrierMove createBarrierMove(CtbState gameState) {
		gameStateText = HGBaseText.getText("tooltip_movebarrier");
		return null;
	}

	@Override
	public void gameStateAfterMove(GameState gameState, GameEngine gEngine) {
		super.gameStateAfterMove(gameState, gEngine);

		CtbState ctbState = (CtbState)gameState;
		// Passing this bar as listener routes the move to onDiceMove, onCapMove or onBarrierMove
		// for its sound.
		CtbMovePerformer.performCurrentMove(ctbState.getLastMove(), ctbState, this);
	}

	// CtbMoveListener implementation

	@Override
	public void onDiceMove(CtbDiceMove diceMove, CtbState gameState) {
		// A throw that leaves no possible move plays the skip sound instead of a dice sound.
		if (diceMove.isImpossibleToMove()) {
			// No dice event but skipping event
			getMainFrame().playAudio(CtbStatusBar.soundSkip);
		} else {
			// Dice event
			String soundString = CtbGameUtil.isTankDice() ? soundDiceTank : soundDice;
			getMainFrame().playAudio(soundString);
		}
	}

	@Override
	public void onCapMove(CtbCapMove capMove, CtbState gameState) {
		String soundString = null;
		// Play barrier event with a highest priority
		if (capMove.isBarrierOnTarget()) {
			// we hit a barrier and will move it
			soundString = CtbGameUtil.isTankCap() ? soundMoveBarrierTank :
								soundMoveBarrier;
		} else {
			if (capMove.isOpponentOnTarget()) {
				// we caught an opponent piece
				soundString = CtbGameUtil.isTankCap() ? soundCatchTank : soundCatch;
			} else {
				// we moved a piece to an empty field
				soundString = CtbGameUtil.isTankCap() ? soundMoveTank : soundMove;
			}
		}

		getMainFrame().playAudio(soundString);
	}

	@Override
	public void onBarrierMove(CtbBarrierMove barrierMove, CtbState gameState) {
		// Barrier moves use one sound with no tank variant.
		getMainFrame().playAudio(CtbStatusBar.soundBarrier);
	}
}
