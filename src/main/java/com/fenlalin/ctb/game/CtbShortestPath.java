/*
 * Keeps one static cache of shortest paths, keyed by start field id and then target field id,
 * shared by every caller. init must run before getPath. It rebuilds the cache only when the field
 * id differs from the previous call. It loads the active playing field's ".sp" asset when one
 * exists. Otherwise it computes paths for every pair of fields and writes them to an external
 * file. getPath never returns null.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.lib.HGBaseFileTools;
import at.hagru.hgbase.lib.HGBaseLog;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.lib.ShortestPath;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class CtbShortestPath
{
	private static final String SHORTESTPATH_FILEEXTENSION = "sp";
	
	private static String lastFieldId = "";
	private static Map<String, Map<String, List<SingleField>>> shortestPathsMap = new HashMap<String, Map<String, List<SingleField>>>();
	
	private CtbShortestPath() { }

	public static void init(String fieldId, PlayingField playField) {
		// Change detection uses the fieldId argument, but the file name is built from the active
		// playing field id.
		if (!fieldId.equals(lastFieldId)) {
			lastFieldId = fieldId;
			shortestPathsMap.clear();
			
			String fileName = CtbGameUtil.getActivePlayingFieldId() + "." + SHORTESTPATH_FILEEXTENSION;
			InputStream shortestPathFile = HGBaseFileTools.openAssetsFileStream(fileName);			
			if (shortestPathFile == null) {
				// For each target, paths from the active colours' start fields are added first and
				// then paths from every field. Pairs already cached, including stored prefixes,
				// are skipped.
				for (SingleField targetField : playField.getFields()) {
					String targetId = targetField.getId();
					for (CtbCapColor color : CtbGameUtil.getActiveCapColors()) {
						SingleField field = CtbGameUtil.getStartFieldForColor(playField, color);
						addFieldToShortestPathCache(field.getId(), targetId, playField);
					}
	
					for (SingleField field : playField.getFields()) {
						addFieldToShortestPathCache(field.getId(), targetId, playField);
					}				
				}
				
				Document xmlDoc = CtbShortestPathXML.writeToXml(shortestPathsMap);
				File xmlFile = HGBaseFileTools.getFileForExtern(fileName);
				HGBaseLog.logDebug("Write shortest paths to file " + xmlFile);
				HGBaseXMLTools.writeXML(xmlDoc, xmlFile);
			} else {
				shortestPathsMap = CtbShortestPathXML.readFromXml(shortestPathFile, playField);
			}
		}
	}

	/**
	 * Stores the path from startId to targetId unless it is already present or start equals
	 * target; a missing route is stored as an empty list. Each shorter prefix is also stored as
	 * the path to its own end field where none exists. For example, path A,B,C,D to D also stores
	 * A,B,C for C and A,B for B.
	 */
	private static void addFieldToShortestPathCache(String startId, String targetId, PlayingField playField) {
		if (startId.equals(targetId))
			return;
	
		Map<String, List<SingleField>> startMap = shortestPathsMap.get(startId);
		if (startMap == null) {
			startMap = new HashMap<String, List<SingleField>>();
			shortestPathsMap.put(startId, startMap);
		}
		
		if (!startMap.containsKey(targetId)) {
			SingleField source = playField.getField(startId);
			SingleField target = playField.getField(targetId);
			ShortestPath<SingleField> path = playField.getShortestPath(source, target);
				startMap.put(targetId, path == null ? Collections.<SingleField> emptyList() : Collections.unmodifiableList(path.getPath()));
				List<SingleField> pathList = startMap.get(targetId);
				int pathSize = pathList.size();
				if (pathSize <= 2)
					return;
				for (int i = 1; i < pathSize-1; ++i) {
					// Copies before each truncation so lists already stored are never changed;
					// each pass drops one more end field.
					pathList = new ArrayList<SingleField>(pathList);
					pathList.remove(pathList.size()-1);
					String fieldId = pathList.get(pathList.size()-1).getId(); 
					if (!startMap.containsKey(fieldId)) {
						startMap.put(fieldId, pathList);
					}
				}
		}
	}

	/**
	 * An unknown pair yields a new empty list. Cached lists are shared between callers and must
	 * not be modified.
	 */
	public static List<SingleField> getPath(String sourceId, String targetId) {
		Map<String, List<SingleField>> startMap = shortestPathsMap.get(sourceId);
		List<SingleField> list = startMap == null ? null : startMap.get(targetId);
		return list == null ? new ArrayList<SingleField>() : list;
	}
}
