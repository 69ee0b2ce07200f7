// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import at.hagru.hgbase.lib.HGBaseLog;

/**
 * Creates, reads and writes XML documents.
 */
public final class HGBaseXMLTools {

    private HGBaseXMLTools() {
    }

    /** Returns a new empty document. */
    public static Document createDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Creates an element of the name and appends it to the parent. */
    public static Element createElement(Document doc, Element parent, String name) {
        Element element = doc.createElement(name);
        parent.appendChild(element);
        return element;
    }

    /** Returns the value of the node's attribute, "" if it has none of that name. */
    public static String getAttributeValue(Node node, String name) {
        Node attribute = (node.getAttributes() == null) ? null : node.getAttributes().getNamedItem(name);
        return (attribute == null) ? "" : attribute.getNodeValue();
    }

    /** Reads an XML stream and returns its root element, null if it can't be read. */
    public static Element readXML(InputStream stream) {
        try (InputStream in = stream) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            HGBaseLog.logError("Could not read XML: " + e.getMessage());
            return null;
        }
    }

    /** Writes the document indented as UTF-8 to the file and returns whether that worked. */
    public static boolean writeXML(Document doc, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return true;
        } catch (Exception e) {
            HGBaseLog.logError("Could not write XML to " + file + ": " + e.getMessage());
            return false;
        }
    }
}
