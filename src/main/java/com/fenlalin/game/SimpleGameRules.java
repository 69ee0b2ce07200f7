package com.fenlalin.game;

/**
 * Base class for many board games: there are multiple players but each has
 * the same rights. The simplest case is that every player has one move per turn.
 */
public abstract class SimpleGameRules extends GameRules {

    @Override
    public GamePlayer getStartPlayer(GameState gameState) {
        GamePlayer player = getGameEngine().getFirstPlayer();

        // if there is no first player yet, take the cycling first player
        if (player == null) {
            player = getGameEngine().getCyclingFirstGamePlayer();
        } else {
            // otherwise get the next player
            player = getGameEngine().getNextPlayer(player, true);
        }

        return player;
    }

    @Override
    public GamePlayer getNextPlayer(GamePlayer currentPlayer, GameState gameState) {
        return getGameEngine().getNextPlayer(currentPlayer, true);
    }

    @Override
    public boolean isTurnFinished(GameState gameState) {
        // The turn ends once the move count reaches the player count, so every player gets one
        // move. Example: with 3 players it ends when the current move is 3.
        int numberPlayers = getGameEngine().getNumberPlayers(true);
        return getGameEngine().getCurrentMove() >= numberPlayers;
    }
}
