/*
 * Rules for the cap game. Both the round and the game end once any cap stands on the goal field,
 * and scoring then gives one game point to the player whose colour is there. A move is validated
 * by passing it through CtbMovePerformer to a fresh listener, which sets a flag in the callback
 * for the move's type. If no callback runs, the move counts as invalid.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.lib.HGBaseTools;

import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveListener;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameState;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.SimpleGameRules;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;

public class CtbRules extends SimpleGameRules {

	private CtbState getCtbState(GameState gameState) {
		return (CtbState) gameState;
	}

	@Override
	public boolean isRoundFinished(GameState gameState) {
		CtbState ctbState = getCtbState(gameState);
		SingleField target = CtbGameUtil.getGoalField(ctbState.getPlayingField());
		return ctbState.getCapColorOnField(target.getId()) != null;
	}

	@Override
	public boolean isGameFinished(GameState gameState) {
		return isRoundFinished(gameState);
	}

	@Override
	public void doScoring(GamePlayer[] playerToScore, GameState gameState) {
		// Scores only after the game has finished; the winner is found from the colour on the goal
		// field, so a finished game always has that colour set.
		if (isGameFinished(gameState)) {
			CtbState ctbState = getCtbState(gameState);
			SingleField target = CtbGameUtil.getGoalField(ctbState.getPlayingField());
			CtbCapColor winnerColor = ctbState.getCapColorOnField(target.getId());
			CtbGameUtil.getPlayerForCapColor(winnerColor, getGameEngine()).addScore(1, GamePlayer.SCORE_GAME);
		}
	}

	@Override
	public boolean isValidMove(MoveInformation move, GameState gameState) {
		return new CtbMoveValidator(getCtbState(gameState)).isValidMove(move);
	}

	private static class CtbMoveValidator implements CtbMoveListener {

		private boolean validMove;
		private CtbState gameState;

		public CtbMoveValidator(CtbState gameState) {
			this.gameState = gameState;
		}

		public boolean isValidMove(MoveInformation move) {
			// Resets the flag before each dispatch, so a move that triggers no callback returns
			// false rather than an earlier result.
			this.validMove = false;
			CtbMovePerformer.performCurrentMove(move, gameState, this);
			return this.validMove;
		}

		@Override
		public void onDiceMove(CtbDiceMove move, CtbState gameState) {
			int value = move.getValue();
			this.validMove = value >= CtbGameUtil.MIN_DICE_VALUE && value <= CtbGameUtil.MAX_DICE_VALUE;
		}

		@Override
		public void onCapMove(CtbCapMove move, CtbState gameState) {
			GameEngine engine = GameEngine.getInstance();
			GamePlayer player = engine.getCurrentPlayer();
			CtbCapColor capColor = CtbGameUtil.getCapColorForPlayer(player, engine);

			String sourceId = move.getSourceFieldId();
			String targetId = move.getTargetFieldId();
			this.validMove = capColor.equals(gameState.getCapColorOnField(sourceId)) &&
					!capColor.equals(gameState.getCapColorOnField(targetId)) &&
					!CtbGameUtil.isBarrierBetweenFields(sourceId, targetId, move.getDiceValue(), gameState);
		}

		@Override
		public void onBarrierMove(CtbBarrierMove move, CtbState gameState) {
			String targetId = move.getTargetFieldId();
			PlayingField playField = gameState.getPlayingField();
			this.validMove = !gameState.isBarrierOnField(targetId) &&
					gameState.getCapColorOnField(targetId) == null &&
					!CtbGameUtil.getGoalField(playField).getId().equals(targetId) &&
					!HGBaseTools.hasContent(playField.getField(targetId).getProperty(CtbGameUtil.PROPERTY_KEY_COLOR)) &&
					!CtbGameUtil.PROPERTY_VALUE_FIRST_ROW.equals(playField.getField(targetId).getProperty(CtbGameUtil.PROPERTY_KEY_TYPE));
		}
	}
}
