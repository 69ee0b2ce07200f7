package com.fenlalin.lib;

import java.util.Collections;
import java.util.List;

/**
 * A path found by the {@link ShortestPathFinder}.
 *
 * @param <T> the type of the nodes
 */
public class ShortestPath<T> {

    private final List<T> path;

    ShortestPath(List<T> path) {
        this.path = Collections.unmodifiableList(path);
    }

    /**
     * @return the nodes of the path from the start to the target, both included
     */
    public List<T> getPath() {
        return path;
    }
}
