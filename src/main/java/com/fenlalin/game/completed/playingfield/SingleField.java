package com.fenlalin.game.completed.playingfield;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One field of a {@link PlayingField}: its id, its cell on the board's grid and its properties
 * (such as "type" or "color"). A playing field holds one object per field, so fields are equal only
 * to themselves.
 */
public class SingleField {

    private final String id;
    private final int column;
    private final int row;
    private final Map<String, String> properties = new HashMap<String, String>();
    private final List<SingleField> neighbours = new ArrayList<SingleField>();

    SingleField(String id, int column, int row) {
        this.id = id;
        this.column = column;
        this.row = row;
    }

    /**
     * @return the id of the field, unique on its playing field
     */
    public String getId() {
        return id;
    }

    /**
     * @param key the name of the property
     * @return the value of the property, null if the field has none of that name
     */
    public String getProperty(String key) {
        return properties.get(key);
    }

    int getColumn() {
        return column;
    }

    int getRow() {
        return row;
    }

    Map<String, String> getProperties() {
        return properties;
    }

    List<SingleField> getNeighbourList() {
        return neighbours;
    }

    @Override
    public String toString() {
        return id;
    }
}
