package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;

/**
 * A player implementation which evaluates moves.
 * This is a base class which can be subclassed to create specific players.
 * The base class AbstractCtbComputerPlayer finds all possible moves and
 * performs the move which was given highest rating (e.g. highest "points").
 *
 * Each of the evaluation methods returns a score and the scores are added up for the final result.
 * Subclasses implement the evaluation methods with their own strategies.
 */
public abstract class AbstractCtbEvaluationPlayer extends AbstractCtbComputerPlayer implements CtbCapMoveEvaluationListener, CtbBarrierMoveEvaluationListener {
	/**
	 * Create a new instance of this player.
	 *
	 * @param playerType type of the player (as String)
	 * @param playerName unique name of the player as assigned by game engine
	 * @param pieceColor string representation of the piece color the player uses, e.g. "red"
	 */
	public AbstractCtbEvaluationPlayer(final String playerType,
	                                   final String playerName,
	                                   final String pieceColor) {
		super(playerType, playerName, pieceColor);
	}

	/**
	 * @see AbstractCtbComputerPlayer#evaluateCapMove(CtbCapMoveEvaluation, CtbState)
	 */
	@Override
	protected void evaluateCapMove(final CtbCapMoveEvaluation eval, final CtbState gameState) {
		// The eight listener scores are summed in a long; very large scores from a subclass can
		// wrap around on addition.
		long evalPoints = 0;

		// Calculate points for the move and add to existing points.
		evalPoints += this.evaluatePathToGoal(eval.getOldPathToGoal(), eval.getNewPathToGoal(), eval.getMove(), gameState);
		// Calls the cap-move overload; the barrier variant of this name takes a CtbBarrierMove
		// instead.
		evalPoints += this.evaluateDistanceToGoal(eval.getDistanceToGoal(), eval.getMove(), gameState);
		evalPoints += this.evaluateDiffDistanceToGoal(eval.getDiffDistanceToGoal(), eval.getMove(), gameState);
		evalPoints += this.evaluateBarriersToGoal(eval.getBarriersToGoal(), eval.getMove(), gameState);
		evalPoints += this.evaluateCatchPlayer(eval.getCatchPlayer(), eval.getMove(), gameState);
		evalPoints += this.evaluateBarrierOnTarget(eval.isBarrierOnTarget(), eval.getMove(), gameState);
		evalPoints += this.evaluateDistanceToOwnCaps(eval.getDistanceToOwnCaps(), eval.getMove(), gameState);
		evalPoints += this.evaluateNumberOfStartCaps(eval.getNumberOfStartCaps(), eval.getMove(), gameState);

		eval.setEvaluationPoints(evalPoints);
	}

	/**
	 * @see AbstractCtbComputerPlayer#evaluateBarrierMove(CtbBarrierMoveEvaluation, CtbState)
	 */
	@Override
	protected void evaluateBarrierMove(final CtbBarrierMoveEvaluation eval, final CtbState gameState) {
		long evalPoints = 0;

		// Get type of target field.
		final String targetField = eval.getMove().getTargetFieldId();
		// The field type may be absent; comparing against the constant first sends null to the else
		// branch instead of throwing.
		final String fieldType = gameState.getPlayingField().getField(targetField).getProperty(CtbGameUtil.PROPERTY_KEY_TYPE);

		// We can only place barriers on certain fields!
		if (CtbGameUtil.PROPERTY_VALUE_BARRIER.equals(fieldType)
				|| CtbGameUtil.PROPERTY_VALUE_BARRIER_CANDIDATE.equals(fieldType)) {

			// Calculate points for the move and add to existing points.
			evalPoints += this.evaluateDistanceToGoal(eval.getDistanceToGoal(), eval.getMove(), gameState);
			// Own distances come first, then the opponents', matching the listener signature.
			evalPoints += this.evaluateCapsToGoal(eval.getOwnToGoal(), eval.getOpponentsToGoal(), eval.getMove(), gameState);
		} else {
			// Force evaluation points to very low ("minimum") value for "illegal" moves (barrier on non-barrier field).
			evalPoints = Long.MIN_VALUE;
		}

		// Long.MIN_VALUE sorts lowest, so such a move is chosen only when every candidate has that
		// score.
		eval.setEvaluationPoints(evalPoints);
	}
}
