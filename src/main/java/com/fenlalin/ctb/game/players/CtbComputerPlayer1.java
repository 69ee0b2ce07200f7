/*
 * Scores candidate moves for a computer player by overriding the evaluate hooks of
 * AbstractCtbEvaluationPlayer; only constant fields are shared, so calls need no order. The
 * cap-move hooks turn path changes, distance, barrier counts, catches and start caps into signed
 * weights. The barrier-move hook, evaluateCapsToGoal, does most of the work. It applies large
 * penalties when the target field would hinder the nearest own cap, sits in front of an already
 * heavily blocked opponent, blocks any own cap or joins a big barrier cluster. It then adds
 * rank-weighted scores for own caps and for the nearest opponents, all built on isFieldInWayToGoal
 * and the path helpers of CtbGameUtil and CtbState.
 */
package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CtbComputerPlayer1 extends AbstractCtbEvaluationPlayer {
    protected static final long EVAL_MOVE = 100L;
    protected static final long EVAL_BARRIER = 100L;
    protected static final long MAX_DISTANCE = 100L;
    protected static final long MAX_DISTANCE_SQUARE = 100L * 100L;
    protected static final long MAX_BARRIER = 50L;
    protected static final long MAX_BARRIER_SQUARE = 50L * 50L;

    public CtbComputerPlayer1(String playerType, String playerName, String pieceColor) {
        super(playerType, playerName, pieceColor);
    }

    @Override
    public long evaluatePathToGoal(List<SingleField> oldPath, List<SingleField> newPath, CtbCapMove move, CtbState gameState) {
        int countOldBarriers = CtbGameUtil.countBarriersBetweenFields(oldPath, gameState);
        int countNewBarriers = CtbGameUtil.countBarriersBetweenFields(newPath, gameState);
        // The cube keeps the sign: old path with 3 barriers and new with 1 gives 2^3 * 100 * 100 =
        // 80000, while gaining barriers gives a negative score.
        return (long) Math.pow(countOldBarriers - countNewBarriers, 3) * EVAL_MOVE * MAX_DISTANCE;
    }

    @Override
    public long evaluateDistanceToGoal(int distance, CtbCapMove move, CtbState gameState) {
        // Default: Minimize distance to goal
        long d = distance;
        // Integer division: distance 10 gives 10000 / 100 = 100, times 10000 = 1,000,000; any
        // distance above 100 yields 0.
        return MAX_DISTANCE_SQUARE / (d * d) * EVAL_MOVE * MAX_DISTANCE;
    }

    @Override
    public long evaluateDiffDistanceToGoal(int diff, CtbCapMove move, CtbState gameState) {
        // The odd power keeps the sign, so moving closer scores positive: diff -2 gives -32 * 100
        // * -1 * 50 = 160000.
        return (long) Math.pow(diff, 5) * EVAL_MOVE * (-1) * MAX_BARRIER;
    }

    @Override
    public long evaluateBarriersToGoal(int barriers, CtbCapMove move, CtbState gameState) {
        // Each barrier left on the new path to the goal costs 300.
        return barriers * 3L * EVAL_BARRIER * (-1);
    }

    @Override
    public long evaluateCatchPlayer(CtbCapColor catchPlayer, CtbCapMove move, CtbState gameState) {
        // The path is looked up even when nothing is caught; the divisor uses integer division, so
        // distances 0 to 9 give the full 100000 and distance 25 gives 100000 / 3 = 33333.
        int distance = gameState.getPathToGoal(move.getTargetFieldId()).size() - 1;
        return catchPlayer == null ? 0L : 100000L / ((distance + 10) / 10);
    }

    @Override
    public long evaluateBarrierOnTarget(boolean isBarrier, CtbCapMove move, CtbState gameState) {
        return isBarrier ? 200L : 0L;
    }

    @Override
    public long evaluateDistanceToOwnCaps(int distance, CtbCapMove move, CtbState gameState) {
        // Default: Minimize distance between own caps
        return distance * MAX_BARRIER * (-1);
    }

    /**
     * Each cap already moved off the start field adds 1000.
     */
    @Override
    public long evaluateNumberOfStartCaps(int startCaps, CtbCapMove move, CtbState gameState) {
        // Prefer fewer caps remaining on start
        return (CtbGameUtil.getNumberStartCaps() - startCaps) * EVAL_MOVE * 10;
    }

    @Override
    public long evaluateDistanceToGoal(int distance, CtbBarrierMove move, CtbState gameState) {
        // Grows with distance, 200 per unit, so barriers farther from the goal score higher.
        return distance * MAX_DISTANCE * 2;
    }

    @Override
    public long evaluateCapsToGoal(List<CtbCapDistance> ownToGoal, List<CtbCapDistance> opponentsToGoal, CtbBarrierMove move,
                                   CtbState gameState) {
        // Both lists must be non-empty, and their first entries are treated as the nearest own and
        // opponent caps.
        long eval = 0L;
        String targetId = move.getTargetFieldId();
        String nearestOwnId = ownToGoal.get(0).getFieldId();
        String nearestOpponentId = opponentsToGoal.get(0).getFieldId();
        boolean isInWay = isFieldInWayToGoal(targetId, nearestOwnId, gameState);
        boolean isOpponentInWay = isFieldInWayToGoal(targetId, nearestOpponentId, gameState);
        List<SingleField> nearestCapsPath = CtbGameUtil.getPathBetweenFields(nearestOwnId, nearestOpponentId, gameState,
                true);
        List<SingleField> nearestOwnPath = gameState.getPathToGoal(nearestOwnId);
        List<SingleField> nearestOpponentPath = gameState.getPathToGoal(nearestOpponentId);
        List<SingleField> targetPath = gameState.getPathToGoal(targetId);
        // Because && binds tighter than ||, the inner condition holds if any of these holds: the
        // own cap lies in the opponent's way; the two caps are under 12 path fields apart with no
        // barrier between them and the target not in the opponent's way; the own path size minus 2
        // is at most the opponent's path size; or some opponent is behind the own cap while the
        // target is not in the nearest opponent's way. The penalty is 10000 * 50 * 100 =
        // 50,000,000.
        if (isInWay && (isFieldInWayToGoal(nearestOwnId, nearestOpponentId, gameState) ||
                !CtbGameUtil.isBarrierBetweenFields(nearestOwnId, nearestOpponentId, nearestCapsPath.size() - 1, gameState) &&
                        !isOpponentInWay && nearestCapsPath.size() < 12 || (nearestOwnPath.size() - 2) <= nearestOpponentPath.size() ||
                isAnyOpponentBetweenFieldAndGoal(nearestOwnId, opponentsToGoal, gameState) && !isOpponentInWay)) {
            // Avoid placing the barrier in the way of the nearest own cap
            eval -= MAX_DISTANCE_SQUARE * 50L * 100L;
        }
        // Fires only when the target is in the opponent's way but not the own cap's, no caps sit
        // between the target and the goal, and the barriers from the opponent to the target plus
        // those from the target to the goal total at least 7.
        if (isOpponentInWay && !isInWay && CtbGameUtil.countCapsBetweenFields(targetPath, gameState) == 0 &&
                CtbGameUtil.countBarriersBetweenFields(targetPath, gameState) +
                        CtbGameUtil.countBarriersBetweenFields(CtbGameUtil.getPathBetweenFields(nearestOpponentId, targetId,
                                gameState, true), gameState) >= 7) {
            // Avoid adding a barrier between opponent and goal when many barriers are already there
            eval -= MAX_DISTANCE_SQUARE * 25L * 100L;
        }
        if (isBlockingAnyOfOwnPlayer(targetId, ownToGoal, gameState)) {
            // Do never put barrier between own cap and opponents on their way to the goal
            eval -= MAX_DISTANCE_SQUARE * 35L * 100L;
        }
        if (countBarriersAroundField(targetId, gameState) > 5) {
            // Avoid building large clusters of barriers
            eval -= MAX_DISTANCE_SQUARE * 10L * 100L;
        }
        // Own caps are weighted by rank: the pre-increment divides the first score by 1, the
        // second by 2, and so on.
        int ownCount = 0;
        for (CtbCapDistance cd : ownToGoal) {
            long evaluateBarrierForOwn = evaluateBarrierForOwn(cd, targetId, gameState);
            eval += evaluateBarrierForOwn / ++ownCount;
        }
        // Half the opponents, clamped to 1..4: 3 opponents give 1, 10 give 4.
        int numOpponentsToEval = Math.max(1, Math.min(4, opponentsToGoal.size() / 2));
        // When the nearest opponent's path holds as many barriers as it has inner fields, that
        // opponent is skipped; if numOpponentsToEval is then 1, no opponent is scored.
        int ignoreFirst = CtbGameUtil.countBarriersBetweenFields(nearestOpponentPath, gameState) ==
                nearestOpponentPath.size() - 2 ? 1 : 0;
        for (int i = ignoreFirst; i < numOpponentsToEval; i++) {
            // The divisor i - ignoreFirst + 1 keeps the first opponent scored at weight 1.
            eval += evaluateBarrierForOpponent(opponentsToGoal.get(i), targetId, gameState)
                    * MAX_DISTANCE / (i - ignoreFirst + 1);
        }
        // A target in the own cap's way shrinks the total toward zero: -50,000,000 becomes
        // -33,333,333 after the double division and truncating cast.
        return (long) (eval / (isInWay ? 1.5 : 1.0));
    }

    /**
     * Reports a block when the target is in some own cap's way, fewer than 12 path fields from it,
     * and no opponent cap stands behind the first barrier on the way there. Because the opponent
     * check runs before isBarrier is set, a cap on the first barrier field itself is not counted,
     * and the scan stops as soon as an opponent is found.
     */
    protected boolean isBlockingAnyOfOwnPlayer(String targetId, List<CtbCapDistance> ownToGoal, CtbState gameState) {
        CtbCapColor ownColor = getCapColor();
        for (CtbCapDistance cd : ownToGoal) {
            String capFieldId = cd.getFieldId();
            if (isFieldInWayToGoal(targetId, capFieldId, gameState)) {
                List<SingleField> pathToBarrier = CtbGameUtil.getPathBetweenFields(capFieldId, targetId, gameState, true);
                int sizePathToBarrier = pathToBarrier.size();
                if (sizePathToBarrier >= 12)
                    continue;
                boolean isBarrier = false;
                boolean isOpponent = false;
                for (int i = 1; i < sizePathToBarrier - 1 && !isOpponent; i++) {
                    String fieldId = pathToBarrier.get(i).getId();
                    if (isBarrier) {
                        CtbCapColor capColor = gameState.getCapColorOnField(fieldId);
                        if (capColor != null && !capColor.equals(ownColor)) {
                            isOpponent = true;
                        }
                    }
                    if (!isBarrier && gameState.isBarrierOnField(fieldId)) {
                        isBarrier = true;
                    }
                }
                if (!isOpponent)
                    return true;
            }
        }
        return false;
    }

    /**
     * True as soon as fieldId lies in any one opponent's way.
     */
    protected boolean isAnyOpponentBetweenFieldAndGoal(String fieldId, List<CtbCapDistance> opponentsToGoal,
                                                       CtbState gameState) {
        for (CtbCapDistance cd : opponentsToGoal) {
            String opponentFieldId = cd.getFieldId();
            if (isFieldInWayToGoal(fieldId, opponentFieldId, gameState))
                return true;
        }
        return false;
    }

    /**
     * A barrier in this cap's way earns only 50 per step, so farther is better. Otherwise, for
     * caps with goal paths under 25 fields, the score is 5,000,000 - d^2 * 500, so near barriers
     * are better: d = 10 gives 4,950,000. Caps farther out get 25 per step.
     */
    protected long evaluateBarrierForOwn(CtbCapDistance cd, String targetId, CtbState gameState) {
        int barrierToCap = CtbGameUtil.getPathBetweenFields(cd.getFieldId(), targetId, gameState, true).size() - 1;
        boolean isOwnInWay = isFieldInWayToGoal(targetId, cd.getFieldId(), gameState);
        return isOwnInWay ? barrierToCap * 50L
                : gameState.getPathToGoal(cd.getFieldId()).size() < 25L ?
                MAX_DISTANCE_SQUARE * EVAL_BARRIER * 5L - (long) Math.pow(barrierToCap, 2) * EVAL_BARRIER * 5L :
                barrierToCap * 25L;
    }

    protected long evaluateBarrierForOpponent(CtbCapDistance cd, String targetId, CtbState gameState) {
        int barrierToCap = CtbGameUtil.getPathBetweenFields(cd.getFieldId(), targetId, gameState, true).size() - 1;
        boolean isInWay = isFieldInWayToGoal(targetId, cd.getFieldId(), gameState);
        return (isInWay ? 10L : 0L) * (MAX_DISTANCE_SQUARE - (long) Math.pow(barrierToCap, 2));
    }

    protected int countBarriersAroundField(String fieldId, CtbState gameState) {
        PlayingField field = gameState.getPlayingField();
        SingleField sf = field.getField(fieldId);
        // The search starts from the target's neighbours with an empty set; the target itself is
        // never added to the set.
        return countBarriersAroundFieldRec(sf, field.getNeighbours(sf), field, gameState, new HashSet<SingleField>());
    }

    /**
     * Counts barriers reachable through chains of barrier fields, each barrier once, so a closed
     * loop of barriers ends too.
     */
    private int countBarriersAroundFieldRec(SingleField sf, Collection<SingleField> neighbours, PlayingField field,
                                            CtbState gameState, Set<SingleField> counted) {
        int sum = 0;
        for (SingleField n : neighbours) {
            if (gameState.isBarrierOnField(n.getId()) && counted.add(n)) {
                List<SingleField> newNeighbours = new ArrayList<>(field.getNeighbours(n));
                // Dropping the field just come from stops the search from stepping straight back
                // to it.
                newNeighbours.remove(sf);
                sum += 1 + countBarriersAroundFieldRec(n, newNeighbours, field, gameState, counted);
            }
        }
        return sum;
    }

    /**
     * A cap whose goal path has more than 24 fields gets limit 12, which its path always exceeds,
     * so such caps are never treated as blocked.
     */
    protected boolean isFieldInWayToGoal(String fieldId, String startId, CtbState gameState) {
        int maxPathSize = 24;
        int pathSizeToGoal = gameState.getPathToGoal(startId).size();
        if (pathSizeToGoal > 24)
            maxPathSize = 12;
        return isFieldWithinPathToGoal(fieldId, startId, maxPathSize, gameState);
    }

    /**
     * A limit of 0 turns off the path-size check.
     */
    protected boolean isFieldWithinPathToGoal(String fieldId, String startId, CtbState gameState) {
        return isFieldWithinPathToGoal(fieldId, startId, 0, gameState);
    }

    protected boolean isFieldWithinPathToGoal(String fieldId, String startId, int maximumPath, CtbState gameState) {
        List<SingleField> path = gameState.getPathToGoal(startId);
        int pathSize = path.size() - 1;
        if (maximumPath > 0 && (pathSize + 1) > maximumPath) {
            return false;
        }
        // Only inner fields count, skipping the start at index 0 and the goal at the end.
        for (int i = 1; i < pathSize; i++) {
            if (fieldId.equals(path.get(i).getId())) {
                return true;
            }
        }
        // Also true when the field lies on another equally short route. A start 6 steps from the
        // goal, with the field 2 steps from the start and 4 from the goal, gives 5 + 3 - 2 = 6. A
        // field equal to startId also matches.
        if (pathSize == gameState.getPathToGoal(fieldId).size() +
                CtbGameUtil.getPathBetweenFields(startId, fieldId, gameState, true).size() - 2) {
            return true;
        }
        return false;
    }
}
