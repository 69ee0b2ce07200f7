/*
 * Converts the two cap maps of CtbState to and from XML through XmlUtil's map helpers, one item
 * element per entry. Each nested converter writes an entry as attributes on an item and reads key
 * and value back from them. Colors are written by enum name and parsed with valueOf, so a name
 * that is not a CtbCapColor constant throws IllegalArgumentException. The section names startcaps
 * and capsfields must match the names CtbState.load looks for.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.lib.HGBaseTools;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.lib.XmlMapConverter;
import com.fenlalin.lib.XmlUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class CtbStateData {

	private CtbStateData() {

	}

	public static Element saveCapsOnStart(Document doc, Element parent,
			Map<CtbCapColor, Integer> capsOnStart) {
		// Each item carries a color name and a count, for example a color with 3 caps waiting
		// becomes number "3".
		return XmlUtil.saveMap(doc, parent, "startcaps", "item", capsOnStart,
				new StartCapsXmlConverter());
	}

	public static Map<CtbCapColor, Integer> loadCapsOnStart(Node node) {
		// The item name must match the one used in saveCapsOnStart.
		return XmlUtil.loadMap(node, "item", new StartCapsXmlConverter());
	}

	public static Element saveCapsOnField(Document doc, Element parent,
			Map<String, CtbCapColor> capsOnField) {
		return XmlUtil.saveMap(doc, parent, "capsfields",
				"item", capsOnField,
				new CapsOnFieldsXmlConverter());
	}

	public static Map<String, CtbCapColor> loadCapsOnField(Node node) {
		return XmlUtil.loadMap(node, "item",
				new CapsOnFieldsXmlConverter());
	}

	/**
	 * Used to save the number of caps on start for each color.
	 */
	private static class StartCapsXmlConverter implements
			XmlMapConverter<CtbCapColor, Integer> {
		private static final String XML_CAP_COLOR = "color";
		private static final String XML_NUMBER_CAPS = "number";

		public StartCapsXmlConverter() {

		}

		@Override
		public void writeNode(Element itemNode, CtbCapColor key, Integer value) {
			// name() is written so that readKey can restore the constant with valueOf.
			itemNode.setAttribute(XML_CAP_COLOR, key.name());
			itemNode.setAttribute(XML_NUMBER_CAPS, value.toString());
		}

		@Override
		public CtbCapColor readKey(Node itemNode) {
			return CtbCapColor.valueOf(HGBaseXMLTools.getAttributeValue(
					itemNode, XML_CAP_COLOR));
		}

		@Override
		public Integer readValue(Node itemNode) {
			return Integer.valueOf(HGBaseTools.toInt(HGBaseXMLTools
					.getAttributeValue(itemNode, XML_NUMBER_CAPS)));
		}
	}

	/**
	 * Used to save the cap colors on the fields.
	 */
	private static class CapsOnFieldsXmlConverter implements
			XmlMapConverter<String, CtbCapColor> {
		private static final String XML_CAP_COLOR = "color";
		private static final String XML_FIELD = "field";

		public CapsOnFieldsXmlConverter() {

		}

		@Override
		public void writeNode(Element itemNode, String key,
				CtbCapColor value) {
			// The field id is written as is, and readKey returns it unchanged.
			itemNode.setAttribute(XML_FIELD, key);
			itemNode.setAttribute(XML_CAP_COLOR, value.name());
		}

		@Override
		public String readKey(Node itemNode) {
			return HGBaseXMLTools.getAttributeValue(itemNode, XML_FIELD);
		}

		@Override
		public CtbCapColor readValue(Node itemNode) {
			return CtbCapColor.valueOf(HGBaseXMLTools.getAttributeValue(
					itemNode, XML_CAP_COLOR));
		}
	}
}
