// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Calls performNode for every child element of a node, in document order.
 */
public abstract class ChildNodeIterator {

    private final Node node;
    private final Object obj;

    /** Creates an iterator over the child elements of the node, passing obj to each call. */
    public ChildNodeIterator(Node node, Object obj) {
        this.node = node;
        this.obj = obj;
    }

    /** Creates an iterator over the children of root, which iterates nothing unless root is named rootName. */
    public ChildNodeIterator(Node root, String rootName, Object obj) {
        this((root != null && root.getNodeName().equals(rootName)) ? root : null, obj);
    }

    /** Handles one child element with its index among the child elements. */
    public abstract void performNode(Node node, int index, Object obj);

    /** Runs the iterator over all child elements. */
    public static void run(ChildNodeIterator it) {
        if (it.node == null) {
            return;
        }
        NodeList children = it.node.getChildNodes();
        int index = 0;
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                it.performNode(child, index++, it.obj);
            }
        }
    }
}
