package com.fenlalin.game.completed.playingfield;

import android.graphics.Point;
import android.util.Size;

import at.hagru.hgbase.lib.HGBaseTools;
import at.hagru.hgbase.lib.xml.ChildNodeIterator;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.lib.ShortestPath;
import com.fenlalin.lib.ShortestPathFinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A board of fields on a grid of equal cells, read from a board file:
 * <pre>
 * &lt;playingfield columns=".." rows=".." cellwidth=".." cellheight=".."&gt;
 *     &lt;field id=".." x="column" y="row" neighbours="id,id" key="value" .../&gt;
 * &lt;/playingfield&gt;
 * </pre>
 * Every field attribute but id, x, y and neighbours is a property of the field. A field's
 * neighbours are the fields that can be reached from it in one step, as the file lists them.
 */
public class PlayingField {

    private static final String ID = "id";
    private static final String COLUMN = "x";
    private static final String ROW = "y";
    private static final String NEIGHBOURS = "neighbours";

    private final String id;
    private final int columns;
    private final int rows;
    private final Size gridSize;
    private final Map<String, SingleField> fields = new LinkedHashMap<String, SingleField>();
    private final SingleField[][] grid;

    /**
     * Creates the playing field from the root element of its board file.
     */
    PlayingField(String id, Element root) {
        this.id = id;
        columns = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(root, "columns"));
        rows = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(root, "rows"));
        gridSize = new Size(HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(root, "cellwidth")),
                HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(root, "cellheight")));
        grid = new SingleField[columns][rows];
        final Map<SingleField, String> neighbourIds = new LinkedHashMap<SingleField, String>();
        ChildNodeIterator.run(new ChildNodeIterator(root, "playingfield", null) {
            @Override
            public void performNode(Node node, int index, Object obj) {
                SingleField sf = new SingleField(HGBaseXMLTools.getAttributeValue(node, ID),
                        HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, COLUMN)),
                        HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, ROW)));
                NamedNodeMap attributes = node.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    String key = attributes.item(i).getNodeName();
                    if (!ID.equals(key) && !COLUMN.equals(key) && !ROW.equals(key) && !NEIGHBOURS.equals(key)) {
                        sf.getProperties().put(key, attributes.item(i).getNodeValue());
                    }
                }
                fields.put(sf.getId(), sf);
                grid[sf.getColumn()][sf.getRow()] = sf;
                neighbourIds.put(sf, HGBaseXMLTools.getAttributeValue(node, NEIGHBOURS));
            }
        });
        for (Map.Entry<SingleField, String> entry : neighbourIds.entrySet()) {
            for (String neighbourId : entry.getValue().split(",")) {
                SingleField neighbour = fields.get(neighbourId.trim());
                if (neighbour != null) {
                    entry.getKey().getNeighbourList().add(neighbour);
                }
            }
        }
    }

    /**
     * @return the id of the playing field (the name of its board file)
     */
    public String getId() {
        return id;
    }

    /**
     * @param fieldId the id of a field
     * @return the field of that id, null if there is none
     */
    public SingleField getField(String fieldId) {
        return fields.get(fieldId);
    }

    /**
     * @return all fields in the order of the board file
     */
    public Collection<SingleField> getFields() {
        return Collections.unmodifiableCollection(fields.values());
    }

    /**
     * @param sf a field of this playing field
     * @return the fields that can be reached from it in one step
     */
    public Collection<SingleField> getNeighbours(SingleField sf) {
        return Collections.unmodifiableList(sf.getNeighbourList());
    }

    /**
     * @return the first field in file order whose property has that value, null if there is none
     */
    public SingleField getFirstFieldWithProperty(String key, String value) {
        for (SingleField sf : fields.values()) {
            if (value.equals(sf.getProperty(key))) {
                return sf;
            }
        }
        return null;
    }

    /**
     * @return all fields whose property has that value, in file order
     */
    public Collection<SingleField> getFieldsWithProperty(String key, String value) {
        List<SingleField> list = new ArrayList<SingleField>();
        for (SingleField sf : fields.values()) {
            if (value.equals(sf.getProperty(key))) {
                list.add(sf);
            }
        }
        return list;
    }

    /**
     * Returns the fields at the end of every walk of exactly that many steps from the source.
     *
     * @param source the field the walks start at
     * @param steps the number of steps of each walk
     * @param revisitFields true if a walk may pass a field more than once, false if it visits each
     *            field at most once (the source included)
     * @return the fields that such a walk can end on
     */
    public Collection<SingleField> getReachableFields(SingleField source, int steps, boolean revisitFields) {
        Set<SingleField> reachable = new LinkedHashSet<SingleField>();
        Set<SingleField> visited = new HashSet<SingleField>();
        visited.add(source);
        walk(source, steps, revisitFields, visited, reachable);
        return reachable;
    }

    private void walk(SingleField sf, int steps, boolean revisitFields, Set<SingleField> visited, Set<SingleField> reachable) {
        if (steps == 0) {
            reachable.add(sf);
            return;
        }
        for (SingleField neighbour : sf.getNeighbourList()) {
            if (revisitFields || visited.add(neighbour)) {
                walk(neighbour, steps - 1, revisitFields, visited, reachable);
                visited.remove(neighbour);
            }
        }
    }

    /**
     * @return a path with the fewest steps from the source to the target, null if there is none
     */
    public ShortestPath<SingleField> getShortestPath(SingleField source, SingleField target) {
        return ShortestPathFinder.find(new PlayingFieldShortestPathMethods(this, source, target, 0));
    }

    /**
     * @return the width and height of a cell of the board's grid in board pixels
     */
    public Size getGridSize() {
        return gridSize;
    }

    /**
     * @return the centre of the field's cell in board pixels
     */
    public Point[] getPixelPositions(SingleField sf) {
        int width = gridSize.getWidth();
        int height = gridSize.getHeight();
        return new Point[] { new Point(sf.getColumn() * width + width / 2, sf.getRow() * height + height / 2) };
    }

    /**
     * @return the field whose cell holds that position in board pixels, null if there is none
     */
    public SingleField getFieldAtPosition(int x, int y) {
        if (x < 0 || y < 0) {
            return null;
        }
        int column = x / gridSize.getWidth();
        int row = y / gridSize.getHeight();
        return column < columns && row < rows ? grid[column][row] : null;
    }
}
