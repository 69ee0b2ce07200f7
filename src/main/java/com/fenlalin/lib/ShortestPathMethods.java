package com.fenlalin.lib;

/**
 * What a shortest path search needs to know about a graph: its start and target and each node's
 * neighbours.
 *
 * @param <T> the type of the nodes
 */
public interface ShortestPathMethods<T> {

    /**
     * @return the node the path starts at
     */
    T getStartField();

    /**
     * @return the node the path ends at
     */
    T getTargetField();

    /**
     * @param field a node of the graph
     * @return the nodes that can be reached from it in one step
     */
    T[] getNeighbours(T field);

    /**
     * @return the greatest number of steps a path may have, 0 for no limit
     */
    int getMaxDepth();
}
