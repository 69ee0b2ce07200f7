package com.fenlalin.game.completed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import at.hagru.hgbase.android.HGBaseContext;
import at.hagru.hgbase.lib.HGBaseFileTools;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.gui.completed.Part;
import com.fenlalin.gui.completed.Piece;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The configuration of the game's board and images: the board size and the piece and part sets,
 * read from the game configuration data (res/raw/fenlalin.xml). The active sets are chosen in the
 * settings (preferences "game_pieceset" and "part_&lt;type&gt;"), the configuration gives their
 * defaults. Images are loaded from the assets and cached.
 */
public final class GameConfig {

    /** The preference key of the active piece set. */
    public static final String PREF_PIECESET = "game_pieceset";
    /** The prefix of the preference key of the active part set of a type. */
    public static final String PREF_PART = "part_";

    private static final String CONFIG_NAME = "fenlalin";
    private static final String IMAGE_EXTENSION = ".png";

    private static GameConfig instance;

    private int fieldWidth;
    private int fieldHeight;
    private String defaultPieceSet;
    private final Map<String, String> defaultPartSets = new HashMap<String, String>();
    private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

    private GameConfig() {
        Context context = HGBaseContext.get();
        int id = context.getResources().getIdentifier(CONFIG_NAME, "raw", context.getPackageName());
        try {
            Element doc = HGBaseXMLTools.readXML(context.getResources().openRawResource(id));
            Element board = (Element) doc.getElementsByTagName("board").item(0);
            fieldWidth = Integer.parseInt(board.getAttribute("width"));
            fieldHeight = Integer.parseInt(board.getAttribute("height"));
            defaultPieceSet = ((Element) doc.getElementsByTagName("pieces").item(0)).getAttribute("default");
            NodeList parts = doc.getElementsByTagName("parts");
            for (int i = 0; i < parts.getLength(); i++) {
                Element part = (Element) parts.item(i);
                defaultPartSets.put(part.getAttribute("type"), part.getAttribute("default"));
            }
        } catch (RuntimeException e) {
            throw new IllegalStateException("Cannot read the game configuration: " + e.getMessage(), e);
        }
    }

    /**
     * @return the game configuration, read at the first call
     */
    public static synchronized GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    /**
     * @return the width of the board in board pixels
     */
    public int getFieldWidth() {
        return fieldWidth;
    }

    /**
     * @return the height of the board in board pixels
     */
    public int getFieldHeight() {
        return fieldHeight;
    }

    /**
     * @return the piece set chosen in the settings, else the configuration's default
     */
    public PieceSet getActivePieceSet() {
        return new PieceSet(getPreference(PREF_PIECESET, defaultPieceSet));
    }

    /**
     * @param type the part type, e.g. dice
     * @return the part set of the type chosen in the settings, else the configuration's default
     */
    public PartSet getActivePartSet(String type) {
        return new PartSet(type, getPreference(PREF_PART + type, defaultPartSets.get(type)));
    }

    /**
     * @param type the part type, e.g. dice
     * @param name the name of the part, e.g. dice
     * @param index the index of the part, e.g. the dice value
     * @return the image "&lt;name&gt;&lt;index&gt;" of the active set of the type, null if the set
     *         has no such image
     */
    public Part getActivePartFromSet(String type, String name, int index) {
        return getActivePartSet(type).getPart(name, index);
    }

    private static String getPreference(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(HGBaseContext.get()).getString(key, defaultValue);
    }

    /**
     * Returns the image of the asset path, loaded once; null if there is no such image.
     */
    private synchronized Bitmap getImage(String path) {
        if (!images.containsKey(path)) {
            Bitmap image = null;
            try (InputStream in = HGBaseFileTools.openAssetsFileStream(path)) {
                image = (in == null) ? null : BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // the image stays unknown
            }
            images.put(path, image);
        }
        return images.get(path);
    }

    /**
     * A set of pieces, one image for each piece colour and index.
     */
    public final class PieceSet {

        private final String name;

        private PieceSet(String name) {
            this.name = name;
        }

        /**
         * @return the name of the set, e.g. cap_default
         */
        public String getName() {
            return name;
        }

        /**
         * @param pieceColor the colour of the piece, e.g. red
         * @param index the index of the piece
         * @return the piece, null if the set has no such image
         */
        public Piece getPiece(String pieceColor, int index) {
            Bitmap image = getImage("pieces/" + name + "/" + pieceColor + index + IMAGE_EXTENSION);
            return (image == null) ? null : new Piece(image);
        }
    }

    /**
     * A set of parts of one type, e.g. the dice.
     */
    public final class PartSet {

        private final String type;
        private final String name;

        private PartSet(String type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * @return the name of the set, e.g. dice_default
         */
        public String getName() {
            return name;
        }

        /**
         * @param partName the name of the part, e.g. dice
         * @param index the index of the part
         * @return the part, null if the set has no such image
         */
        public Part getPart(String partName, int index) {
            Bitmap image = getImage("parts/" + type + "/" + name + "/" + partName + index + IMAGE_EXTENSION);
            return (image == null) ? null : new Part(image);
        }
    }
}
