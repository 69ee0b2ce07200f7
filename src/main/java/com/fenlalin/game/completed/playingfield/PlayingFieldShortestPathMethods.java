package com.fenlalin.game.completed.playingfield;

import com.fenlalin.lib.ShortestPathMethods;

import java.util.Collection;

/**
 * The shortest path search between two fields of a playing field, stepping from each field to its
 * neighbours. Subclasses may leave out neighbours that can't be passed.
 */
public class PlayingFieldShortestPathMethods implements ShortestPathMethods<SingleField> {

    private final PlayingField field;
    private final SingleField start;
    private final SingleField target;
    private final int maxDepth;

    /**
     * @param field the playing field to search
     * @param start the field the path starts at
     * @param target the field the path ends at
     * @param maxDepth the greatest number of steps of the path, 0 for no limit
     */
    public PlayingFieldShortestPathMethods(PlayingField field, SingleField start, SingleField target, int maxDepth) {
        this.field = field;
        this.start = start;
        this.target = target;
        this.maxDepth = maxDepth;
    }

    @Override
    public SingleField getStartField() {
        return start;
    }

    @Override
    public SingleField getTargetField() {
        return target;
    }

    @Override
    public SingleField[] getNeighbours(SingleField sf) {
        Collection<SingleField> neighbours = field.getNeighbours(sf);
        return neighbours.toArray(new SingleField[neighbours.size()]);
    }

    @Override
    public int getMaxDepth() {
        return maxDepth;
    }
}
