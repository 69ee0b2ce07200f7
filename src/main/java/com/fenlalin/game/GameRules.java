package com.fenlalin.game;

import com.fenlalin.game.completed.GameEngine;

/**
 * The rules of a game: who moves, which moves are valid, when turn, round and game end.
 */
public abstract class GameRules {

    public GameEngine getGameEngine() {
        return GameEngine.getInstance();
    }

    public abstract GamePlayer getStartPlayer(GameState gameState);

    public abstract GamePlayer getNextPlayer(GamePlayer currentPlayer, GameState gameState);

    public abstract boolean isTurnFinished(GameState gameState);

    public abstract boolean isRoundFinished(GameState gameState);

    public abstract boolean isGameFinished(GameState gameState);

    /**
     * Gives the players their scores at the end of a round.
     */
    public abstract void doScoring(GamePlayer[] playerToScore, GameState gameState);

    public abstract boolean isValidMove(MoveInformation move, GameState gameState);
}
