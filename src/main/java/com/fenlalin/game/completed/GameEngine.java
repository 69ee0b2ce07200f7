package com.fenlalin.game.completed;

import at.hagru.hgbase.lib.HGBaseLog;

import com.fenlalin.MainFrame;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameRules;
import com.fenlalin.game.GameState;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.SplitableMove;

import java.util.Arrays;

/**
 * Runs a game: it hands the moves of the players to the rules and the state, and decides from the
 * rules who moves next and when turn, round and game end.
 */
public final class GameEngine {

    private static final GameEngine INSTANCE = new GameEngine();

    private GamePlayer[] players = new GamePlayer[0];
    private GamePlayer currentPlayer;
    private GamePlayer firstPlayer;
    private int cyclingFirstIndex = -1;
    private int currentMove;
    private boolean activeGame;
    private boolean stoppedGame = true;

    private GameEngine() {
    }

    public static GameEngine getInstance() {
        return INSTANCE;
    }

    /**
     * @return true while a game is running
     */
    public boolean isActiveGame() {
        return activeGame;
    }

    /**
     * @return true if there is no game, neither running nor finished
     */
    public boolean isStoppedGame() {
        return stoppedGame;
    }

    public GamePlayer[] getActivePlayers() {
        return players.clone();
    }

    public int getNumberPlayers() {
        return players.length;
    }

    /**
     * @param onlyActive true to count only the players still in the game (here: all of them)
     */
    public int getNumberPlayers(boolean onlyActive) {
        return players.length;
    }

    /**
     * @return the seat index of the player, -1 if it does not play
     */
    public int getIndexOfPlayer(GamePlayer player) {
        return Arrays.asList(players).indexOf(player);
    }

    public GamePlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * @return the player who started the current turn, null before the first turn of a game
     */
    public GamePlayer getFirstPlayer() {
        return firstPlayer;
    }

    /**
     * @return the player who starts this game: from game to game the next one in seat order
     */
    public GamePlayer getCyclingFirstGamePlayer() {
        return players.length == 0 ? null : players[cyclingFirstIndex % players.length];
    }

    /**
     * @param onlyActive true to skip players no longer in the game (here: none)
     */
    public GamePlayer getNextPlayer(GamePlayer player, boolean onlyActive) {
        return players[(getIndexOfPlayer(player) + 1) % players.length];
    }

    /**
     * @return the number of complete moves made in the current turn
     */
    public int getCurrentMove() {
        return currentMove;
    }

    private GameManager getManager() {
        return GameManager.getInstance();
    }

    /**
     * Starts a new game of the given players, in seat order.
     */
    public void startGame(GamePlayer[] gamePlayers) {
        players = gamePlayers.clone();
        cyclingFirstIndex++;
        firstPlayer = null;
        activeGame = true;
        stoppedGame = false;
        getManager().getGameState().resetGame(this);
        startRound();
    }

    private void startRound() {
        GameState state = getManager().getGameState();
        state.resetRound(this);
        startTurn(getManager().getGameRules().getStartPlayer(state));
    }

    private void startTurn(GamePlayer player) {
        getManager().getGameState().resetTurn(this);
        currentMove = 0;
        firstPlayer = player;
        handOn(player);
    }

    private void handOn(GamePlayer player) {
        currentPlayer = player;
        MainFrame.getInstance().gameStateAfterMove(getManager().getGameState());
        player.considerMove();
    }

    /**
     * Checks the move of the player with the rules and, if valid, applies it and hands on.
     *
     * @return true if the move was performed
     */
    public boolean performMove(GamePlayer player, MoveInformation move) {
        GameState state = getManager().getGameState();
        GameRules rules = getManager().getGameRules();
        if (!activeGame || player != currentPlayer || move == null || !rules.isValidMove(move, state)) {
            HGBaseLog.logWarn("Move not performed: " + move + " of " + player);
            return false;
        }
        state.changeState(player, move, this);
        boolean complete = !(move instanceof SplitableMove) || ((SplitableMove) move).isMoveComplete();
        if (complete) {
            currentMove++;
        }
        if (rules.isRoundFinished(state)) {
            rules.doScoring(getActivePlayers(), state);
            if (rules.isGameFinished(state)) {
                activeGame = false;
                MainFrame.getInstance().gameStateAfterMove(state);
                MainFrame.getInstance().onGameFinished();
            } else {
                startRound();
            }
        } else if (!complete) {
            handOn(player);
        } else if (rules.isTurnFinished(state)) {
            startTurn(rules.getNextPlayer(player, state));
        } else {
            handOn(rules.getNextPlayer(player, state));
        }
        return true;
    }

    /**
     * Sets the players and whose move it is for a game that is loaded; continueGame goes on.
     */
    public void setLoadedGame(GamePlayer[] gamePlayers, int currentIndex, int firstIndex, int move) {
        players = gamePlayers.clone();
        currentPlayer = players[currentIndex];
        firstPlayer = firstIndex < 0 ? null : players[firstIndex];
        currentMove = move;
    }

    /**
     * Goes on with a loaded game: the current player considers its move.
     */
    public void continueGame() {
        activeGame = true;
        stoppedGame = false;
        handOn(currentPlayer);
    }

    /**
     * Ends the game, finished or not, and clears the state.
     */
    public void stopGame() {
        activeGame = false;
        stoppedGame = true;
        currentPlayer = null;
        getManager().getGameState().stopGame();
    }
}
