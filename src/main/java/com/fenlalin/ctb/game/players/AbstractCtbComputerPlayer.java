package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveCreator;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.game.GameRules;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.SimpleComputerPlayer;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for all computer player implementations.
 */
public abstract class AbstractCtbComputerPlayer extends SimpleComputerPlayer implements CtbMoveCreator {
	/**
	 * Create a new instance of this class.
	 *
	 * @param playerType type of the player (as String)
	 * @param playerName unique name of the player as assigned by game engine
	 * @param pieceColor string representation of the piece color the player uses, e.g. "red"
	 */
	public AbstractCtbComputerPlayer(final String playerType,
	                                 final String playerName,
	                                 final String pieceColor) {
		super(playerType, playerName, pieceColor);
	}

	/**
	 * Get the CapColor for this player.
	 *
	 * @return CapColor of the cap used by the player
	 */
	protected CtbCapColor getCapColor() {
		return CtbGameUtil.getCapColorForPlayer(this, this.getGameEngine());
	}

	/**
	 * Get the next move to be made by this player.
	 *
	 * @return the move to make
	 */
	@Override
	protected MoveInformation getNextMove() {
		final CtbState gameState = (CtbState)this.getGameState();
		// Passes this player as the CtbMoveCreator, so the performer calls back into
		// createDiceMove, createCapMove or createBarrierMove for the current state.
		return CtbMovePerformer.createNextMove(gameState.getLastMove(), gameState, this);
	}

	/**
	 * Create a CtbDiceMove instance from a given GameState.
	 *
	 * @param gameState GameState to create the CtbDiceMove from
	 * @return the move to apply for the given state
	 */
	@Override
	public CtbDiceMove createDiceMove(final CtbState gameState) {
		return CtbGameUtil.createDiceMove(this, gameState);
	}

	/**
	 * Create a CtbCapMove instance from a given GameState.
	 *
	 * @param gameState GameState to create the CtbCapMove from
	 * @return the move to apply for the given state
	 */
	@Override
	public CtbCapMove createCapMove(final CtbState gameState) {
		// Generate a list of possible moves the player could make from this state.
		final List<CtbCapMove> possibleMoves = generatePossibleCapMoves(gameState);

		// A single candidate is returned without any evaluation. At least one move is required:
		// with an empty list, the final get(size - 1) throws IndexOutOfBoundsException.
		if (possibleMoves.size() == 1) {
			// Some optimization for an easy case...
			return possibleMoves.get(0);
		} else {
			// Evaluate possible moves and return the best one.
			final List<CtbCapMoveEvaluation> evaluatedMoves = new ArrayList<>();

			// Evaluate the moves...
			final String targetFieldId   = CtbGameUtil.getGoalField(gameState.getPlayingField()).getId();
			// Each move is scored by the subclass, then sorted ascending by points, so the last
			// element is the best. Collections.sort is stable, so on equal points the move
			// generated later wins.
			for (final CtbCapMove move : possibleMoves) {
				// If we find a move with our goal fieldID as target, return immediately.
				if (targetFieldId.equals(move.getTargetFieldId())) {
					// Reaching the goal outranks any score, so the remaining moves are not
					// evaluated and the first goal move in generation order is taken.
					return move;
				}
				final CtbCapMoveEvaluation evaluatedMove = CtbMoveEvaluationCreator.createCapMoveEvaluation(move, gameState);
				// Delegate evaluation of the move to our subclass (handle Strategy).
				this.evaluateCapMove(evaluatedMove, gameState);
				evaluatedMoves.add(evaluatedMove);
			}

			// Sort evaluated moves...
			Collections.sort(evaluatedMoves);
			// Return the best.
			return evaluatedMoves.get(evaluatedMoves.size() - 1).getMove();
		}
	}

	/**
	 * Create a CtbBarrierMove instance from a given GameState.
	 *
	 * @param gameState GameState to create the CtbBarrierMove from
	 * @return the move to apply for the given state
	 */
	@Override
	public CtbBarrierMove createBarrierMove(final CtbState gameState) {
		// Generate a list of possible barrier moves the player could make from this state.
		final List<CtbBarrierMove> possibleMoves =  generatePossibleBarrierMoves(gameState);

		// Same shortcut and same non-empty requirement as for cap moves; a single barrier move is
		// never scored.
		if (possibleMoves.size() == 1) {
			return possibleMoves.get(0);
		}

		// Evaluate possible moves and return the best one.
		final List<CtbBarrierMoveEvaluation> evaluatedMoves = new ArrayList<>();
		// The distance lists do not depend on the candidate move, so they are built once and
		// shared by every evaluation in the loop.
		final CtbCapColor currentPlayerColor = CtbGameUtil.getCapColorForCurrentPlayer();
		final List<CtbCapDistance> opponentsToGoal = CtbMoveEvaluationCreator.createCapsToGoalList(currentPlayerColor, false, gameState);
		final List<CtbCapDistance> ownToGoal = CtbMoveEvaluationCreator.createCapsToGoalList(currentPlayerColor, true, gameState);

		// Evaluate the moves...
		for (final CtbBarrierMove move : possibleMoves) {
			final CtbBarrierMoveEvaluation evaluatedMove = CtbMoveEvaluationCreator.createBarrierMoveEvaluation(move, gameState, opponentsToGoal, ownToGoal);
			// Delegate evaluation of the move to our subclass (handle Strategy).
			this.evaluateBarrierMove(evaluatedMove, gameState);
			evaluatedMoves.add(evaluatedMove);
		}

		// Sort evaluated moves...
		Collections.sort(evaluatedMoves);
		// Return the best.
		return evaluatedMoves.get(evaluatedMoves.size() - 1).getMove();
	}

	/**
	 * Generate a list of CtbCapMove instances for the given GameState.
	 *
	 * @param gameState state to generate moves for
	 * @return list of (possible) moves
	 */
	protected List<CtbCapMove> generatePossibleCapMoves(final CtbState gameState) {
		// We use a Set here to eliminate duplicate entries, if any.
		final Set<CtbCapMove> possibleMoves = new LinkedHashSet<>();
		// Every generated cap move uses exactly this dice value as its step count.
		final int diceValue         = gameState.getCurrentDiceThrow();
		final CtbCapColor capColor  = CtbGameUtil.getCapColorForPlayer(this, this.getGameEngine());
		final PlayingField playField = gameState.getPlayingField();
		// For all fields that are occupied by a cap of our color...
		for (final String id : gameState.getFieldsWithColor(capColor)) {
			// ...get all fields that are reachable with "diceValue" moves...
			final SingleField start = playField.getField(id);
			for (final SingleField other : CtbGameUtil.getReachableFields(playField, playField.getField(id), diceValue, gameState)) {
				// ...and create a move from that.
				possibleMoves.add(CtbGameUtil.createCapMove(start, other, diceValue, gameState));
			}
		}
		// The copy keeps the set's insertion order, which decides tie-breaking after sorting; the
		// returned list is read-only.
		return Collections.unmodifiableList(new ArrayList<CtbCapMove>(possibleMoves));
	}

	/**
	 * Generate a list of CtbBarrierMove instances for the given GameState.
	 *
	 * @param gameState state to generate moves for
	 * @return list of (possible) moves
	 */
	protected List<CtbBarrierMove> generatePossibleBarrierMoves(final CtbState gameState) {
		// We use a Set here to eliminate duplicate entries, if any.
		final Set<CtbBarrierMove> possibleMoves = new LinkedHashSet<>();
		// The barrier to move is on the target field of the last cap move.
		final CtbCapMove capMove = (CtbCapMove)gameState.getLastMove();
		// Requires the last move to be a CtbCapMove, otherwise the cast throws ClassCastException.
		// Every candidate moves the barrier away from that move's target field.
		final String targetId = capMove.getTargetFieldId();
		final PlayingField playField = gameState.getPlayingField();
		// Brute force: try every field of the playing field as new barrier field.
		final GameRules rules = this.getGameRules();
		// Every field is tried, the origin field included; the game rules alone decide validity,
		// so the cost grows with the number of fields.
		for (final SingleField sf : playField.getFields()) {
			final CtbBarrierMove barrierMove = new CtbBarrierMove(targetId, sf.getId());
			// Check if our brute-forced move is valid.
			if (rules.isValidMove(barrierMove, gameState)) {
				possibleMoves.add(barrierMove);
			}
		}
		// Same ordering and read-only rules as for cap moves.
		return Collections.unmodifiableList(new ArrayList<CtbBarrierMove>(possibleMoves));
	}

	/**
	 * Evaluate cap move by calling listener callbacks of our subclass (handle Strategy).
	 *
	 * @param eval the evaluation object to handle
	 * @param gameState GameState to evaluate for
	 */
	protected abstract void evaluateCapMove(final CtbCapMoveEvaluation eval, final CtbState gameState);

	/**
	 * Evaluate barrier move by calling listener callbacks of our subclass (handle Strategy).
	 *
	 * @param eval the evaluation object to handle
	 * @param gameState GameState to evaluate for
	 */
	protected abstract void evaluateBarrierMove(final CtbBarrierMoveEvaluation eval, final CtbState gameState);
}
