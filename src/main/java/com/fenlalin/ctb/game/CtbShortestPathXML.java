/*
 * Converts the start-to-target path map to and from XML. The document has a "shortestpath" root
 * with one "field" element per pair, and each element holds start and target ids plus the path as
 * comma-separated field ids. Reading resolves ids against the given playing field, and writing
 * produces a fresh document for the caller to save.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.lib.HGBaseTools;
import at.hagru.hgbase.lib.xml.ChildNodeIterator;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CtbShortestPathXML
{
	private static final String ROOT = "shortestpath";
	private static final String FIELD = "field";
	private static final String START = "start";
	private static final String TARGET = "target";
	private static final String PATH = "path";

	private CtbShortestPathXML() { }

	/**
	 * Only child elements named field count. An entry missing its start, target or path is
	 * skipped. Path ids unknown to playField are dropped without notice, so "a,b,c" with b unknown
	 * gives [a, c]. A repeated pair overwrites the earlier one.
	 */
	public static Map<String, Map<String, List<SingleField>>> readFromXml(InputStream shortestPathFile, final PlayingField playField) {
		final Map<String, Map<String, List<SingleField>>> shortestPaths = new HashMap<String, Map<String, List<SingleField>>>();

		Element root = HGBaseXMLTools.readXML(shortestPathFile);
		ChildNodeIterator.run(new ChildNodeIterator(root, ROOT, null) {
			@Override
			public void performNode(Node node, int index, Object obj) {
				if (FIELD.equals(node.getNodeName())) {
					String startId = HGBaseXMLTools.getAttributeValue(node, START);
					String targetId = HGBaseXMLTools.getAttributeValue(node, TARGET);
					String path = HGBaseXMLTools.getAttributeValue(node, PATH);
					if (!HGBaseTools.hasContent(startId) || !HGBaseTools.hasContent(targetId) || !HGBaseTools.hasContent(path))
						return;
					
					List<SingleField> fieldList = new ArrayList<SingleField>();
					for (String fieldId : path.split(",")) {
						SingleField sf = playField.getField(fieldId);
						if (sf != null)
							fieldList.add(sf);
					}
					
					Map<String, List<SingleField>> startMap = shortestPaths.get(startId);
					if (startMap == null) {
						startMap = new HashMap<String, List<SingleField>>();
						shortestPaths.put(startId, startMap);
					}
					
					startMap.put(targetId, fieldList);
				}
			}
		});

		return shortestPaths;
	}

	/**
	 * Writes one element for every start and target entry in map iteration order, so element order
	 * is not fixed.
	 */
	public static Document writeToXml(Map<String, Map<String, List<SingleField>>> shortestPaths) {
		Document doc = HGBaseXMLTools.createDocument();
		Element root = doc.createElement(ROOT);
		doc.appendChild(root);
		
		for (Map.Entry<String, Map<String, List<SingleField>>> startList : shortestPaths.entrySet()) {
			for (Map.Entry<String, List<SingleField>> fieldList : startList.getValue().entrySet()) {
				Element field = HGBaseXMLTools.createElement(doc, root, FIELD);
				field.setAttribute(START, startList.getKey());
				field.setAttribute(TARGET, fieldList.getKey());
				List<String> pathList = new ArrayList<String>();
				for (SingleField singleField : fieldList.getValue()) {
					pathList.add(singleField.getId());
				}
				
				// Field ids must not contain commas, because readFromXml splits the path on them.
				field.setAttribute(PATH, HGBaseTools.toStringText(pathList.toArray(new String[pathList.size()]), ","));
			}
		}
				
		return doc;
	}
}
