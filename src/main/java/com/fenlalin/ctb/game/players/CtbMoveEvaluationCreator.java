/*
 * Static helpers that gather the inputs for scoring a move and pack them into evaluation objects.
 * createCapMoveEvaluation measures the old and new goal paths, counts barriers on the new path and
 * notes what is on the target. It also sums the spacing of the current player's caps and counts
 * caps left on start. createBarrierMoveEvaluation records the target's goal path size together
 * with cap lists from createCapsToGoalList. That method collects either one color's caps or all
 * other active colors' caps, with each goal path size, sorted by CtbCapDistance's natural order.
 */
package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.lib.FieldMove;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CtbMoveEvaluationCreator {

	private CtbMoveEvaluationCreator() {
		// Utility class
	}

	public static CtbBarrierMoveEvaluation createBarrierMoveEvaluation(CtbBarrierMove move, CtbState gameState,
			List<CtbCapDistance> opponentsToGoal, List<CtbCapDistance> ownToGoal) {
		// Unlike the cap evaluation, this keeps the full path size, so it is one more than the
		// step count.
		int distanceToGoal = gameState.getPathToGoal(move.getTargetFieldId()).size();
		return new CtbBarrierMoveEvaluation(move, distanceToGoal, opponentsToGoal, ownToGoal);
	}

	public static CtbCapMoveEvaluation createCapMoveEvaluation(CtbCapMove move, CtbState gameState) {
		String targetId = move.getTargetFieldId();
		List<SingleField> path = gameState.getPathToGoal(targetId);
		int distanceToGoal = path.size() - 1;
		List<SingleField> oldPath = gameState.getPathToGoal(move.getSourceFieldId());
		// Negative when moving closer: an old path of 8 fields (7 steps) and a new one of 5 fields
		// (4 steps) give -3.
		int diffDistanceToGoal = distanceToGoal - (oldPath.size() - 1);
		int barriersToGoal = CtbGameUtil.countBarriersBetweenFields(path, gameState);
		CtbCapColor catchPlayer = gameState.getCapColorOnField(targetId);
		boolean barrierOnTarget = gameState.isBarrierOnField(targetId);
		// The color comes from the current player in CtbGameUtil, not from the move.
		CtbCapColor capColor = CtbGameUtil.getCapColorForCurrentPlayer();
		int distanceToOwnCaps = calculateDistanceBetweenCaps(capColor, move, gameState);
		int numberOfStartCaps = gameState.getCapsOnStart(capColor);
		return new CtbCapMoveEvaluation(move, oldPath, path, distanceToGoal, diffDistanceToGoal, barriersToGoal, catchPlayer,
				barrierOnTarget, distanceToOwnCaps, numberOfStartCaps);
	}

	/**
	 * Sums the path sizes between neighbouring caps in the sorted own list. A step landing on the
	 * start field is multiplied by the caps still there: a 4-field path with 3 caps on start adds
	 * 12. The result is 0 without a start field or with fewer than two caps.
	 */
	private static int calculateDistanceBetweenCaps(CtbCapColor capColor, FieldMove move, CtbState gameState) {
		int distance = 0;
		SingleField startField = CtbGameUtil.getStartFieldForColor(gameState.getPlayingField(), capColor);
		if (startField != null) {
			String startId = startField.getId();
			List<CtbCapDistance> distanceList = createCapsToGoalList(capColor, true, gameState);
			int listSize = distanceList.size();
			for (int i = 0; i < listSize - 1; i++) {
				String field1 = distanceList.get(i).getFieldId();
				String field2 = distanceList.get(i + 1).getFieldId();
				int d = CtbGameUtil.getPathBetweenFields(field1, field2, gameState, true).size();
				if (field2.equals(startId)) {
					d *= gameState.getCapsOnStart(capColor);
				}

				distance += d;
			}
		}

		return distance;
	}

	static List<CtbCapDistance> createCapsToGoalList(CtbCapColor ownColor, boolean ownCaps, CtbState gameState) {
		List<CtbCapDistance> capsToGoal = new ArrayList<>();
		for (CtbCapColor color : CtbGameUtil.getActiveCapColors()) {
			boolean isOwnColor = color.equals(ownColor);
			// With ownCaps true only ownColor is collected; with false, every other active color
			// is.
			if ((isOwnColor && ownCaps) || (!isOwnColor && !ownCaps)) {
				for (String fieldId : gameState.getFieldsWithColor(color)) {
					int distance = gameState.getPathToGoal(fieldId).size();
					CtbCapDistance dc = new CtbCapDistance(color, distance, fieldId);
					capsToGoal.add(dc);
				}
			}
		}

		Collections.sort(capsToGoal);
		return capsToGoal;
	}

}
