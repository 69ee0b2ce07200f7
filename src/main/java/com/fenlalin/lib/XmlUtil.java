/*
 * Writes string arrays and maps as child elements of a DOM parent and reads them back from such an
 * element. An array becomes one "item" child per value, with the text in a "value" attribute. A
 * map becomes one child per entry under an item name the caller picks, and an XmlMapConverter
 * decides how key and value sit on that child. The loaders walk the node's children with
 * ChildNodeIterator and skip children of any other name, so a save and its load must use the same
 * item name.
 */
package com.fenlalin.lib;

import at.hagru.hgbase.lib.xml.ChildNodeIterator;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Saves string arrays and maps as XML elements and loads them back.
 */
public final class XmlUtil {

    private static final String ITEM = "item";
    private static final String VALUE = "value";

    private XmlUtil() {
    }

    /**
     * Appends an element of that name with an "item" child for each value.
     */
    public static Element saveStringArray(Document doc, Element parent, String name, String[] values) {
        Element node = HGBaseXMLTools.createElement(doc, parent, name);
        for (String value : values) {
            HGBaseXMLTools.createElement(doc, node, ITEM).setAttribute(VALUE, value);
        }
        return node;
    }

    public static String[] loadStringArray(Node node) {
        // Children with any other name are ignored; an element with no item children gives an
        // empty array.
        final List<String> values = new ArrayList<String>();
        ChildNodeIterator.run(new ChildNodeIterator(node, null) {
            @Override
            public void performNode(Node item, int index, Object obj) {
                if (ITEM.equals(item.getNodeName())) {
                    values.add(HGBaseXMLTools.getAttributeValue(item, VALUE));
                }
            }
        });
        return values.toArray(new String[values.size()]);
    }

    /**
     * Appends an element of that name with a child of the item name for each entry, written by the
     * converter.
     */
    public static <K, V> Element saveMap(Document doc, Element parent, String name, String itemName, Map<K, V> map,
                                         XmlMapConverter<K, V> converter) {
        Element node = HGBaseXMLTools.createElement(doc, parent, name);
        // Each entry gets a newly created child of the item name before the converter writes its
        // key and value onto it.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            converter.writeNode(HGBaseXMLTools.createElement(doc, node, itemName), entry.getKey(), entry.getValue());
        }
        return node;
    }

    public static <K, V> Map<K, V> loadMap(Node node, final String itemName, final XmlMapConverter<K, V> converter) {
        // A HashMap does not keep entry order, and when two items give equal keys the one read
        // later replaces the earlier one.
        final Map<K, V> map = new HashMap<K, V>();
        ChildNodeIterator.run(new ChildNodeIterator(node, null) {
            @Override
            public void performNode(Node item, int index, Object obj) {
                if (itemName.equals(item.getNodeName())) {
                    map.put(converter.readKey(item), converter.readValue(item));
                }
            }
        });
        return map;
    }
}
