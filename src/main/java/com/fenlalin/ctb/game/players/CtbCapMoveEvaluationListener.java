package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.util.List;

/**
 * Interface for cap move evaluation.
 *
 * @see AbstractCtbEvaluationPlayer
 */
public interface CtbCapMoveEvaluationListener {
	/**
	 * Evaluate the path to goal field.
	 *
	 * @param oldPathToGoal the path from current field to goal field (before this move was performed)
	 * @param newPathToGoal the path from target field to goal field (after this move was performed)
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getOldPathToGoal()
	 * @see CtbCapMoveEvaluation#getNewPathToGoal()
	 */
	public abstract long evaluatePathToGoal(List<SingleField> oldPathToGoal, List<SingleField> newPathToGoal, final CtbCapMove capMove, final CtbState gameState);

	/**
	 * Evaluate the number of fields between the cap and the goal field.
	 *
	 * @param distanceToGoal the distance of this cap to goal field
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getDistanceToGoal()
	 */
	public abstract long evaluateDistanceToGoal(int distanceToGoal,final CtbCapMove capMove,final CtbState gameState);

	/**
	 * Evaluate the difference of this cap's path to goal field from current player's most advanced cap.
	 *
	 * @param diffDistanceToGoal difference in distance between target field field and most-advanced own cap
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getDiffDistanceToGoal()
	 */
	public abstract long evaluateDiffDistanceToGoal(int diffDistanceToGoal,final CtbCapMove capMove,final CtbState gameState);

	/**
	 * Evaluate the number of barriers from this cap to goal field.
	 *
	 * @param barriersToGoal number of barriers on the path to goal
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getBarriersToGoal()
	 */
	public abstract long evaluateBarriersToGoal(int barriersToGoal,final CtbCapMove capMove,final CtbState gameState);

	/**
	 * Evaluate if this move catches another player's cap.
	 *
	 * @param catchPlayer the cap color of the caught player
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getCatchPlayer()
	 */
	public abstract long evaluateCatchPlayer(CtbCapColor catchPlayer, final CtbCapMove capMove, final CtbState gameState);

	/**
	 * Evaluate if there is a barrier on the target field of this move.
	 *
	 * @param barrierOnTarget true if there is a barrier on the target field, false else
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#isBarrierOnTarget()
	 */
	public abstract long evaluateBarrierOnTarget(boolean barrierOnTarget, final CtbCapMove capMove, final CtbState gameState);

	/**
	 * Evaluate the distance of the next own cap in target direction.
	 *
	 * @param distanceToOwnCaps distance of first cap in target direction from this move's target field
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getDistanceToOwnCaps()
	 */
	public abstract long evaluateDistanceToOwnCaps(int distanceToOwnCaps,final CtbCapMove capMove,final CtbState gameState);

	/**
	 * Evaluate the number of caps still on the start field.
	 *
	 * @param numberOfStartCaps how many caps of the current player are still in start field?
	 * @param capMove the move just performed
	 * @param gameState the state of the game
	 * @return the points resulting from this evaluation
	 *
	 * @see CtbCapMoveEvaluation#getNumberOfStartCaps()
	 */
	public abstract long evaluateNumberOfStartCaps(int numberOfStartCaps,final CtbCapMove capMove,final CtbState gameState);
}
