package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.moves.CtbBarrierMove;

import java.util.Collections;
import java.util.List;

/**
 * Helper class to return moves and their subsequent evaluation of an CtbBarrierMove.
 */
public class CtbBarrierMoveEvaluation extends AbstractCtbMoveEvaluation<CtbBarrierMove> {
	/** Distance of current player to goal (in "moves"). */
	private final int distanceToGoal;
	/** Distance of other caps to goal (in "moves"). */
	private final List<CtbCapDistance> opponentsToGoal;
	/** Distance of the own caps to goal (in "moves"). */
	private final List<CtbCapDistance> ownToGoal;

	/**
	 * Create object with the data for evaluating moves.
	 *
	 * @param move                  move to evaluate
	 * @param distanceToGoal        distance of current player's caps to goal field
	 * @param opponentsToGoal       list of distances of opponents caps to goal field
	 * @param ownToGoal             list of distances of other caps in the own colour to goal field
	 */
	public CtbBarrierMoveEvaluation(final CtbBarrierMove move,
	                                final int distanceToGoal,
	                                final List<CtbCapDistance> opponentsToGoal,
	                                final List<CtbCapDistance> ownToGoal) {
		super(move);
		this.distanceToGoal   = distanceToGoal;
		// Read-only views, not copies: later changes to the passed lists still show here.
		// createBarrierMove passes the same two lists to every evaluation.
		this.opponentsToGoal  = Collections.unmodifiableList(opponentsToGoal);
		this.ownToGoal        = Collections.unmodifiableList(ownToGoal);
	}

	/**
	 * Distance (in "moves") between current player's caps and goal field.
	 *
	 * @return integer with distance
	 */
	public int getDistanceToGoal() {
		return this.distanceToGoal;
	}

	/**
	 * Get list of distances (in "moves") of opponents caps and goal field (as given in ctor).
	 *
	 * @return list of all other-colour caps and their distances to goal field
	 */
	public List<CtbCapDistance> getOpponentsToGoal() {
		// The returned view throws UnsupportedOperationException on any modification attempt.
		return this.opponentsToGoal;
	}

	/**
	 * Get list of distances (in "moves") from current player's other caps to goal.
	 *
	 * @return list of all cur player's other caps and their distances to goal field
	 */
	public List<CtbCapDistance> getOwnToGoal() {
		return this.ownToGoal;
	}

	/**
	 * Get this evaluation as a String.
	 *
	 * @return the evaluation data in text form
	 */
	@Override
	public String toString() {
		// Leaves out the move and its evaluation points.
		return "CtbBarrierMoveEvaluation: distanceToGoal=" + distanceToGoal + ", opponentsToGoal=" + opponentsToGoal + ", ownToGoal=" + ownToGoal;
	}
}
