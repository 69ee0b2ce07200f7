package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;

import java.util.List;

/**
 * Interface for barrier move evaluation.
 *
 * @see AbstractCtbEvaluationPlayer
 */
public interface CtbBarrierMoveEvaluationListener {
	/**
	 * Evaluate the number of fields between the current player's cap and the goal field.
	 *
	 * @param distanceToGoal the distance of the cap to goal field
	 * @param barrierMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbBarrierMoveEvaluation#getDistanceToGoal()
	 */
	public abstract long evaluateDistanceToGoal(int distanceToGoal, final CtbBarrierMove barrierMove, final CtbState gameState);

	/**
	 * Evaluate the distances of other caps from both players to the goal field.
	 *
	 * @param ownToGoal distances of the current player's other caps to goal field
	 * @param opponentsToGoal distances of the other player's caps to goal field
	 * @param barrierMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbBarrierMoveEvaluation#getOwnToGoal()
	 * @see CtbBarrierMoveEvaluation#getOpponentsToGoal()
	 */
	public abstract long evaluateCapsToGoal(List<CtbCapDistance> ownToGoal, final List<CtbCapDistance> opponentsToGoal, final CtbBarrierMove barrierMove, final CtbState gameState);
}
