package com.fenlalin.lib;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a map entry to an item node and reads key and value back from it.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public interface XmlMapConverter<K, V> {

    void writeNode(Element itemNode, K key, V value);

    K readKey(Node itemNode);

    V readValue(Node itemNode);
}
