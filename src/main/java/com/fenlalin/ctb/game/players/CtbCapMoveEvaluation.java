package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.util.List;

/**
 * Helper class to return moves and their subsequent evaluation of an CtbCapMove.
 */
public class CtbCapMoveEvaluation extends AbstractCtbMoveEvaluation<CtbCapMove> {
	/** Path to the goal field before this move. */
	private List<SingleField> oldPathToGoal;
	/** Path to the goal field after this move. */
	private List<SingleField> newPathToGoal;
	/** Distance of this move to goal (in "moves"). */
	private final int distanceToGoal;
	/** Difference in distance of this move from the player's most advanced cap (in "moves"). */
	private final int diffDistanceToGoal;
	/** Number of barriers on the path to goal. */
	private final int barriersToGoal;
	/** Color of the cap caught with this move. */
	private final CtbCapColor catchPlayer;
	/** If after this move, a barrier is on target field this flag is set. */
	private final boolean barrierOnTarget;
	/** Distance of next own cap in target direction. */
	private final int distanceToOwnCaps;
	/** Number of caps which are still on start field. */
	private final int numberOfStartCaps;

	/**
	 * Create object with statistical data for evaluating moves.
	 *
	 * @param move the move to hold data for
	 * @param oldPathToGoal path from current field to goal field (before this move was performed)
	 * @param newPathToGoal path from target field to goal field (after this move was performed)
	 * @param distanceToGoal distance through target field to goal field
	 * @param diffDistanceToGoal difference in distance between target field field and most-advanced own cap
	 * @param barriersToGoal how many barriers are there on the "path" to goal
	 * @param catchPlayer the color of the cap this move catches
	 * @param barrierOnTarget is there a barrier on the target field?
	 * @param distanceToOwnCaps distance of first cap in target direction from this move's target field
	 * @param numberOfStartCaps how many caps are still on start field?
	 */
	public CtbCapMoveEvaluation(final CtbCapMove move,
	                            final List<SingleField> oldPathToGoal,
	                            final List<SingleField> newPathToGoal,
	                            final int distanceToGoal,
	                            final int diffDistanceToGoal,
	                            final int barriersToGoal,
	                            final CtbCapColor catchPlayer,
	                            final boolean barrierOnTarget,
	                            final int distanceToOwnCaps,
	                            final int numberOfStartCaps) {
		// Evaluation points start at 0; only the player's evaluateCapMove sets them.
		super(move);
		// Both path lists are stored and returned as given, without copying, so changes made
		// through any reference show in every getter.
		this.oldPathToGoal       = oldPathToGoal;
		this.newPathToGoal       = newPathToGoal;
		this.distanceToGoal      = distanceToGoal;
		this.diffDistanceToGoal  = diffDistanceToGoal;
		this.barriersToGoal      = barriersToGoal;
		this.catchPlayer         = catchPlayer;
		this.barrierOnTarget     = barrierOnTarget;
		this.distanceToOwnCaps   = distanceToOwnCaps;
		this.numberOfStartCaps   = numberOfStartCaps;
	}

	/**
	 * The path from current field to goal field, before this move was performed.
	 *
	 * @return list of fields on path
	 */
	public List<SingleField> getOldPathToGoal() {
		// Returns the stored list itself; the player passes it unchanged to evaluatePathToGoal.
		return this.oldPathToGoal;
	}

	/**
	 * The path from target field to goal field, after this move was performed.
	 *
	 * @return list of fields on path
	 */
	public List<SingleField> getNewPathToGoal() {
		return this.newPathToGoal;
	}

	/**
	 * Distance (in "moves") from target field to goal field.
	 *
	 * @return integer with distance
	 */
	public int getDistanceToGoal() {
		return this.distanceToGoal;
	}

	/**
	 * Difference in distance (in "moves") from target field to most-advanced own cap.
	 *
	 * @return integer with distance difference
	 */
	public int getDiffDistanceToGoal() {
		return this.diffDistanceToGoal;
	}

	/**
	 * Number of barriers between current player's caps and goal field.
	 *
	 * @return integer with number of barriers
	 */
	public int getBarriersToGoal() {
		return this.barriersToGoal;
	}

	/**
	 * If the move results in a capture, this is the CapColor of the caught player.
	 *
	 * @return the cap color of the caught player
	 */
	public CtbCapColor getCatchPlayer() {
		return this.catchPlayer;
	}

	/**
	 * Check if there is a barrier on target field.
	 *
	 * @return true if last target field contains a barrier, false else
	 */
	public boolean isBarrierOnTarget() {
		return this.barrierOnTarget;
	}

	/**
	 * Get the distance to the next own cap (in "moves").
	 *
	 * @return the distance in "moves"
	 */
	public int getDistanceToOwnCaps() {
		return this.distanceToOwnCaps;
	}

	/**
	 * How many caps of the current player are still on the start field?
	 *
	 * @return integer with start field caps
	 */
	public int getNumberOfStartCaps() {
		return this.numberOfStartCaps;
	}

	/**
	 * Get this evaluation as a String.
	 *
	 * @return the evaluation data in text form
	 */
	@Override
	public String toString() {
		// Leaves out the move, both paths and the evaluation points, so evaluations of two
		// different moves can print identically.
		return "CtbCapMoveEvaluation: distanceToGoal=" + this.distanceToGoal + ", diffDistanceToGoal=" + this.diffDistanceToGoal + ", barriersToGoal=" + this.barriersToGoal + ", catchPlayer=" + this.catchPlayer + ", barrierOnTarget=" + this.barrierOnTarget + ", distanceToOwnCaps=" + this.distanceToOwnCaps + ", numberOfStartCaps=" + this.numberOfStartCaps;
	}
}
