package com.fenlalin.lib;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds a path with the fewest steps by a breadth-first search.
 */
public final class ShortestPathFinder {

    private ShortestPathFinder() {
    }

    /**
     * Searches a shortest path from the start to the target of the methods. Among paths of the same
     * length the first one found is taken, so the order of the neighbours breaks ties.
     *
     * @param methods the graph to search
     * @param <T> the type of the nodes
     * @return the path, null if the target can't be reached within the methods' maximum depth
     */
    public static <T> ShortestPath<T> find(ShortestPathMethods<T> methods) {
        T start = methods.getStartField();
        T target = methods.getTargetField();
        int maxDepth = methods.getMaxDepth();
        Map<T, T> previous = new HashMap<T, T>();
        Map<T, Integer> depth = new HashMap<T, Integer>();
        Deque<T> queue = new ArrayDeque<T>();
        previous.put(start, null);
        depth.put(start, 0);
        queue.add(start);
        while (!queue.isEmpty()) {
            T node = queue.poll();
            if (node.equals(target)) {
                List<T> path = new ArrayList<T>();
                for (T n = node; n != null; n = previous.get(n)) {
                    path.add(n);
                }
                Collections.reverse(path);
                return new ShortestPath<T>(path);
            }
            int nextDepth = depth.get(node) + 1;
            if (maxDepth > 0 && nextDepth > maxDepth) {
                continue;
            }
            for (T neighbour : methods.getNeighbours(node)) {
                if (!previous.containsKey(neighbour)) {
                    previous.put(neighbour, node);
                    depth.put(neighbour, nextDepth);
                    queue.add(neighbour);
                }
            }
        }
        return null;
    }
}
