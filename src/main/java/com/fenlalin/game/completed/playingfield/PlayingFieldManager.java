package com.fenlalin.game.completed.playingfield;

import at.hagru.hgbase.android.HGBaseContext;
import at.hagru.hgbase.lib.HGBaseFileTools;
import at.hagru.hgbase.lib.HGBaseLog;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Loads the playing fields from the board files in the assets (playingfield/&lt;id&gt;.xml) and
 * keeps each one once loaded.
 */
public final class PlayingFieldManager {

    private static final String FOLDER = "playingfield";
    private static final String EXTENSION = ".xml";

    private static PlayingFieldManager instance;

    private final Map<String, PlayingField> fields = new HashMap<String, PlayingField>();

    private PlayingFieldManager() {
    }

    /**
     * @return the one playing field manager
     */
    public static synchronized PlayingFieldManager getInstance() {
        if (instance == null) {
            instance = new PlayingFieldManager();
        }
        return instance;
    }

    /**
     * @param id the id of the playing field, the name of its board file without the extension
     * @return the playing field, null if there is no readable board file of that id
     */
    public synchronized PlayingField getField(String id) {
        PlayingField field = fields.get(id);
        if (field == null) {
            InputStream stream = HGBaseFileTools.openAssetsFileStream(FOLDER + "/" + id + EXTENSION);
            Element root = (stream == null) ? null : HGBaseXMLTools.readXML(stream);
            if (root == null) {
                HGBaseLog.logError("No playing field " + id);
                return null;
            }
            field = new PlayingField(id, root);
            fields.put(id, field);
        }
        return field;
    }

    /**
     * @param field a playing field or null
     * @return the id of the playing field, null for null
     */
    public String getFieldName(PlayingField field) {
        return (field == null) ? null : field.getId();
    }

    /**
     * @return the ids of all playing fields in the assets
     */
    public String[] getFieldIds() {
        List<String> ids = new ArrayList<String>();
        try {
            for (String name : HGBaseContext.get().getAssets().list(FOLDER)) {
                if (name.endsWith(EXTENSION)) {
                    ids.add(name.substring(0, name.length() - EXTENSION.length()));
                }
            }
        } catch (IOException e) {
            HGBaseLog.logError("Could not list the playing fields: " + e.getMessage());
        }
        return ids.toArray(new String[ids.size()]);
    }
}
