package com.fenlalin.ctb.game.players;

import com.fenlalin.game.MoveInformation;

/**
 * Abstract class to hold move evaluation information.
 *
 * @param <T> the move which was evaluated
 */
public abstract class AbstractCtbMoveEvaluation<T extends MoveInformation> implements Comparable<AbstractCtbMoveEvaluation<?>> {
	/** Move this evaluation applies to. */
	private final T move;

	/** Points result of the evaluation. */
	private long evaluationPoints;

	/**
	 * Create a new evaluation object for given move.
	 *
	 * @param move the move to carry the evaluation
	 */
	public AbstractCtbMoveEvaluation(final T move) {
		// Stays 0 until the player sets the score after construction.
		this.evaluationPoints = 0;
		this.move             = move;
	}

	/**
	 * Get the move this evaluation applies to.
	 *
	 * @return the move as given in the ctor
	 */
	public T getMove() {
		return this.move;
	}

	/**
	 * Get evaluation result (in points until now).
	 *
	 * @return resulting points
	 */
	public long getEvaluationPoints() {
		return this.evaluationPoints;
	}

	/**
	 * Set the points result (obsoletes previous points).
	 *
	 * @param evaluationPoints result
	 */
	public void setEvaluationPoints(final long evaluationPoints) {
		this.evaluationPoints = evaluationPoints;
	}

	/**
	 * For sorting evaluation objects by result evaluations.
	 *
	 * @param eval the evaluation to compare with
	 * @return the result of comparing the evaluation points of both evaluations
	 */
	@Override
	public int compareTo(final AbstractCtbMoveEvaluation<?> eval) {
		// Ascending order, so the best move ends up last after sorting. Equal points compare as 0
		// although equals() is not overridden, and evaluations of different move types can be
		// compared with each other.
		return Long.valueOf(this.evaluationPoints).compareTo(Long.valueOf(eval.getEvaluationPoints()));
	}
}
