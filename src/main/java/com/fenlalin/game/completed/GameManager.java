/*
 * Reads the game configuration raw resource in init and creates by reflection the rules, state and
 * dialogs objects it names, keeping the new-game dialog class and a map from player type to player
 * class. MainFrame calls init when it is created and createPlayers for each new game. saveGame
 * writes the engine's players and turn position, the new-game information and the state to one XML
 * file, and loadGame fills the engine through setLoadedGame before the state reads itself back.
 */
package com.fenlalin.game.completed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.hagru.hgbase.lib.HGBaseText;
import at.hagru.hgbase.lib.HGBaseTools;
import at.hagru.hgbase.lib.xml.ChildNodeIterator;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.MainFrame;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameRules;
import com.fenlalin.game.GameState;
import com.fenlalin.gui.GameDialogs;
import com.fenlalin.lib.XmlMapConverter;
import com.fenlalin.lib.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the game's parts that its configuration data (res/raw/fenlalin.xml) names: rules, state,
 * dialogs, new-game dialog and player types; creates the players of a new game and saves and loads
 * the running game.
 */
public final class GameManager {

    /** Key of the number of players in the configuration. */
    public static final String PLAYER_NUMBER = "player_number";
    /** Key prefix of each player's type in the configuration. */
    public static final String PLAYER_TYPE = "player_type_";
    /** Error code of a game file that can't be written or read. */
    public static final int ERROR_FILE = -1;

    /**
     * This is created with the class, so getInstance never returns null, but the other fields stay
     * unset until init runs.
     */
    private static final GameManager INSTANCE = new GameManager();

    private MainFrame mainFrame;
    private GameRules gameRules;
    private GameState gameState;
    private GameDialogs gameDialogs;
    /**
     * The class is only loaded and not instantiated, because MainMenu starts it as an activity
     * through an Intent.
     */
    private Class<?> newGameDialogClass;
    /**
     * The LinkedHashMap keeps the configuration's order of types, which getDefaultPlayerType
     * depends on; a repeated type replaces the class but keeps its first place.
     */
    private final Map<String, String> playerClasses = new LinkedHashMap<String, String>();
    /**
     * createPlayers indexes this by seat, so the configuration must list at least maxPlayers
     * colours.
     */
    private String[] pieceColors;
    private int minPlayers;
    private int maxPlayers;
    /**
     * Values are kept as strings, ints included, so the map can be stored as attributes in the
     * save file; startNewGame clears it before its hook fills it.
     */
    private final Map<String, String> newGameInformation = new HashMap<String, String>();

    private GameManager() {
    }

    public static GameManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the main frame and creates the parts that the configuration names.
     */
    public void init(MainFrame frame) {
        mainFrame = frame;
        // A missing raw resource gives id 0, and openRawResource then throws, so init fails rather
        // than leaving the rules and state unset.
        int id = frame.getResources().getIdentifier("fenlalin", "raw", frame.getPackageName());
        Element root = HGBaseXMLTools.readXML(frame.getResources().openRawResource(id));
        // The root's children are handed to readConfigNode, and a later element of the same kind
        // replaces an earlier one.
        ChildNodeIterator.run(new ChildNodeIterator(root, "game", null) {
            @Override
            public void performNode(Node node, int index, Object obj) {
                readConfigNode(node);
            }
        });
    }

    private void readConfigNode(Node node) {
        String className = HGBaseXMLTools.getAttributeValue(node, "class");
        // Unknown element names are ignored, and a class of the wrong type fails its cast with a
        // ClassCastException.
        switch (node.getNodeName()) {
            case "rules":
                gameRules = (GameRules) newInstance(className);
                break;
            case "state":
                gameState = (GameState) newInstance(className);
                break;
            case "dialogs":
                gameDialogs = (GameDialogs) newInstance(className);
                break;
            case "newdialog":
                newGameDialogClass = loadClass(className);
                break;
            case "players":
                minPlayers = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, "min"));
                maxPlayers = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, "max"));
                // split keeps spaces, so with "red, blue" the second colour would be " blue".
                pieceColors = HGBaseXMLTools.getAttributeValue(node, "colors").split(",");
                ChildNodeIterator.run(new ChildNodeIterator(node, null) {
                    @Override
                    public void performNode(Node player, int index, Object obj) {
                        playerClasses.put(HGBaseXMLTools.getAttributeValue(player, "type"),
                                HGBaseXMLTools.getAttributeValue(player, "class"));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * A missing class becomes an unchecked IllegalStateException that names it, so a wrong
     * configuration stops init with a clear message.
     */
    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Class of the game configuration not found: " + className, e);
        }
    }

    private static Object newInstance(String className) {
        try {
            // getConstructor finds only a public no-argument constructor, and a missing one or one
            // that throws is wrapped the same way.
            return loadClass(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + className, e);
        }
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public GameEngine getGameEngine() {
        return GameEngine.getInstance();
    }

    public GameState getGameState() {
        return gameState;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public GameDialogs getGameDialogs() {
        return gameDialogs;
    }

    public Class<?> getNewGameDialogClass() {
        return newGameDialogClass;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    /**
     * @return the player types in the order of the configuration
     */
    public String[] getPlayerTypes() {
        return playerClasses.keySet().toArray(new String[0]);
    }

    /**
     * Creates the players of a new game from the configuration that the new-game dialog keeps.
     */
    public GamePlayer[] createPlayers(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The seat count is a string preference that defaults to minPlayers and is then clamped,
        // e.g. with min 2 and max 4 a stored 6 becomes 4 and a stored 1 becomes 2.
        int number = HGBaseTools.toInt(prefs.getString(PLAYER_NUMBER, String.valueOf(minPlayers)));
        number = Math.max(minPlayers, Math.min(maxPlayers, number));
        GamePlayer[] players = new GamePlayer[number];
        for (int i = 0; i < number; i++) {
            // Seat i reads its type from player_type_i, while the name is always the default one
            // and the colour is the seat's entry in pieceColors.
            String type = prefs.getString(PLAYER_TYPE + i, getDefaultPlayerType(i));
            players[i] = createPlayer(type, getDefaultPlayerName(i), pieceColors[i]);
        }
        return players;
    }

    /**
     * @return the type of the player in that seat until the new-game dialog sets one: the first
     *         type for the first seat, the last type for the others
     */
    public String getDefaultPlayerType(int seat) {
        String[] types = getPlayerTypes();
        // With the types human then computer, seat 0 gets human and seats 1 to 3 get computer;
        // with a single type, every seat gets it.
        return types[seat == 0 ? 0 : types.length - 1];
    }

    /**
     * @return the name of the player in that seat, counting the seats from 1
     */
    public static String getDefaultPlayerName(int seat) {
        // The seat is passed as seat + 1 to the localized format text, so seat 0 is shown as 1.
        return String.format(HGBaseText.getText("default_player_name"), seat + 1);
    }

    private GamePlayer createPlayer(String type, String name, String color) {
        try {
            // An unknown type makes playerClasses.get return null and Class.forName(null) throw a
            // NullPointerException, hence that catch; the class needs a public constructor taking
            // type, name and colour in that order.
            return (GamePlayer) loadClass(playerClasses.get(type))
                    .getConstructor(String.class, String.class, String.class).newInstance(type, name, color);
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException("Can't create a player of type " + type, e);
        }
    }

    public void clearNewGameInformation() {
        newGameInformation.clear();
    }

    public void setNewGameInformation(String key, String value) {
        newGameInformation.put(key, value);
    }

    public void setNewGameInformation(String key, int value) {
        newGameInformation.put(key, String.valueOf(value));
    }

    public int getNewGameInformationInt(String key, int defaultValue) {
        String value = newGameInformation.get(key);
        // A missing key, or a value that HGBaseTools.hasContent rejects, yields the default, and
        // any other value is parsed with HGBaseTools.toInt.
        return HGBaseTools.hasContent(value) ? HGBaseTools.toInt(value) : defaultValue;
    }

    public String getNewGameInformationText(String key, String defaultValue) {
        String value = newGameInformation.get(key);
        return HGBaseTools.hasContent(value) ? value : defaultValue;
    }

    /**
     * Saves the players, whose move it is, the new-game information and the state to the file.
     *
     * @return 0 or a negative error code
     */
    public int saveGame(File file) {
        GameEngine engine = getGameEngine();
        Document doc = HGBaseXMLTools.createDocument();
        Element root = doc.createElement("game");
        doc.appendChild(root);
        Element playersNode = HGBaseXMLTools.createElement(doc, root, "players");
        // getIndexOfPlayer gives -1 for a player not in the list, including null, and
        // setLoadedGame turns a first index of -1 back into null.
        playersNode.setAttribute("current", String.valueOf(engine.getIndexOfPlayer(engine.getCurrentPlayer())));
        playersNode.setAttribute("first", String.valueOf(engine.getIndexOfPlayer(engine.getFirstPlayer())));
        playersNode.setAttribute("move", String.valueOf(engine.getCurrentMove()));
        // Players are written in seat order, which loadGame relies on when it rebuilds the array
        // that current and first index into.
        for (GamePlayer player : engine.getActivePlayers()) {
            Element playerNode = HGBaseXMLTools.createElement(doc, playersNode, "player");
            playerNode.setAttribute("type", player.getPlayerType());
            playerNode.setAttribute("name", player.getPlayerName());
            playerNode.setAttribute("color", player.getPieceColor());
        }
        XmlUtil.saveMap(doc, root, "info", "item", newGameInformation, new InfoConverter());
        // The state writes below its own state element, and a negative code from it is returned as
        // is without writing the file.
        int result = gameState.save(doc, HGBaseXMLTools.createElement(doc, root, "state"));
        return result < 0 ? result : (HGBaseXMLTools.writeXML(doc, file) ? 0 : ERROR_FILE);
    }

    /**
     * Loads a game saved by saveGame; the engine has the players and whose move it is, and
     * continueGame goes on with it.
     *
     * @return 0 or a negative error code (then there is no game)
     */
    public int loadGame(File file) {
        Element root;
        try (InputStream in = new FileInputStream(file)) {
            root = HGBaseXMLTools.readXML(in);
        } catch (IOException e) {
            root = null;
        }
        final List<GamePlayer> players = new ArrayList<GamePlayer>();
        // These hold the current index, the first index and the move count; arrays are used
        // because the anonymous iterators can write only to effectively final locals, and the -1
        // start rejects a file without a players element.
        final int[] turn = new int[] {-1, -1, 0};
        final Node[] stateNode = new Node[1];
        ChildNodeIterator.run(new ChildNodeIterator(root, "game", null) {
            @Override
            public void performNode(Node node, int index, Object obj) {
                if ("players".equals(node.getNodeName())) {
                    turn[0] = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, "current"));
                    turn[1] = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, "first"));
                    turn[2] = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(node, "move"));
                    ChildNodeIterator.run(new ChildNodeIterator(node, null) {
                        @Override
                        public void performNode(Node player, int i, Object o) {
                            players.add(createPlayer(HGBaseXMLTools.getAttributeValue(player, "type"),
                                    HGBaseXMLTools.getAttributeValue(player, "name"),
                                    HGBaseXMLTools.getAttributeValue(player, "color")));
                        }
                    });
                } else if ("info".equals(node.getNodeName())) {
                    // It is cleared first so that keys of the game played before do not survive
                    // into the loaded one.
                    newGameInformation.clear();
                    newGameInformation.putAll(XmlUtil.loadMap(node, "item", new InfoConverter()));
                } else if ("state".equals(node.getNodeName())) {
                    stateNode[0] = node;
                }
            }
        });
        // A file that fails here is rejected before the engine is touched, e.g. current 3 with
        // only 3 players read is out of range.
        if (stateNode[0] == null || turn[0] < 0 || turn[0] >= players.size()) {
            return ERROR_FILE;
        }
        getGameEngine().setLoadedGame(players.toArray(new GamePlayer[0]), turn[0], turn[1], turn[2]);
        // The state's result is passed on after the engine already holds the loaded players, and
        // MainFrame.resumeGame stops the game when it is negative.
        return gameState.load(stateNode[0]);
    }

    /**
     * Writes the new-game information as key and value attributes.
     */
    private static class InfoConverter implements XmlMapConverter<String, String> {

        /**
         * Each map entry becomes one item element with key and value attributes, and readKey and
         * readValue read the same two attributes back in loadGame.
         */
        @Override
        public void writeNode(Element itemNode, String key, String value) {
            itemNode.setAttribute("key", key);
            itemNode.setAttribute("value", value);
        }

        @Override
        public String readKey(Node itemNode) {
            return HGBaseXMLTools.getAttributeValue(itemNode, "key");
        }

        @Override
        public String readValue(Node itemNode) {
            return HGBaseXMLTools.getAttributeValue(itemNode, "value");
        }
    }
}
