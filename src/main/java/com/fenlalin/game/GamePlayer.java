package com.fenlalin.game;

import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.GameManager;

/**
 * A player of the game, human or computer.
 */
public abstract class GamePlayer {

    /** Score kinds for addScore and getScore, to be combined as flags. */
    public static final int SCORE_TURN = 1;
    public static final int SCORE_ROUND = 2;
    public static final int SCORE_GAME = 4;

    private final String playerType;
    private final String playerName;
    private final String pieceColor;
    private final int[] scores = new int[3];

    public GamePlayer(String playerType, String playerName, String pieceColor) {
        this.playerType = playerType;
        this.playerName = playerName;
        this.pieceColor = pieceColor;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPieceColor() {
        return pieceColor;
    }

    /**
     * Adds the points to each score that the flags name (SCORE_TURN, SCORE_ROUND, SCORE_GAME).
     */
    public void addScore(int points, int scoreFlags) {
        for (int i = 0; i < scores.length; i++) {
            if ((scoreFlags & (1 << i)) != 0) {
                scores[i] += points;
            }
        }
    }

    /**
     * @param scoreFlag one of SCORE_TURN, SCORE_ROUND, SCORE_GAME
     */
    public int getScore(int scoreFlag) {
        return scores[Integer.numberOfTrailingZeros(scoreFlag)];
    }

    /**
     * Hands the move to the engine, which checks and performs it.
     *
     * @return true if the move was valid and performed
     */
    public boolean performMove(MoveInformation move) {
        return getGameEngine().performMove(this, move);
    }

    /**
     * Called by the engine when it is this player's turn to move.
     */
    public abstract void considerMove();

    public GameManager getGameManager() {
        return GameManager.getInstance();
    }

    public GameEngine getGameEngine() {
        return GameEngine.getInstance();
    }

    public GameState getGameState() {
        return getGameManager().getGameState();
    }

    public GameRules getGameRules() {
        return getGameManager().getGameRules();
    }

    @Override
    public String toString() {
        return playerName;
    }
}
