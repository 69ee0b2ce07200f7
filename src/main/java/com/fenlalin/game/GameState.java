package com.fenlalin.game;

import com.fenlalin.game.completed.GameEngine;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The state of a game, changed by the moves of the players.
 */
public interface GameState {

    void resetGame(GameEngine engine);

    void resetRound(GameEngine engine);

    void resetTurn(GameEngine engine);

    void stopGame();

    /**
     * Applies a valid move of the player to this state.
     */
    void changeState(GamePlayer player, MoveInformation move, GameEngine engine);

    void undoMove(GamePlayer player, MoveInformation move);

    Object clone();

    /**
     * Writes the state below the given root element.
     *
     * @return 0 or a negative error code
     */
    int save(Document doc, Element root);

    /**
     * Reads the state from the children of the given node.
     *
     * @return 0 or a negative error code
     */
    int load(Node node);

    String toNetworkString();

    boolean fromNetworkString(String data);

    String toNetworkStringMove(MoveInformation move);

    MoveInformation fromNetworkStringMove(String data);
}
