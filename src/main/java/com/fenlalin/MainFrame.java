package com.fenlalin;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import at.hagru.hgbase.android.HGBaseContext;
import at.hagru.hgbase.gui.ProgressState;
import at.hagru.hgbase.lib.HGBaseLog;
import at.hagru.hgbase.lib.HGBaseTools;

import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameState;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.GameManager;
import com.fenlalin.gui.AnimatedGamePanel;
import com.fenlalin.gui.SettingsActivity;
import com.fenlalin.gui.SimpleStatusBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The main activity of a game: it shows the main menu or the main panel with the game panel and
 * the status bar, starts, saves and resumes games and offers the options menu.
 */
public abstract class MainFrame extends Activity {

    private static final String SAVE_FILE = "game.xml";
    private static final String SETTINGS_PLAYSOUND = "settings_playsound";

    private static MainFrame instance;

    private final int optionsMenuId;
    private MainMenu mainMenu;
    private MainPanel mainPanel;
    private AnimatedGamePanel gamePanel;
    private SimpleStatusBar statusBar;

    public MainFrame(int optionsMenuId) {
        this.optionsMenuId = optionsMenuId;
    }

    /**
     * @return the main frame that was created last
     */
    public static MainFrame getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        HGBaseContext.set(getApplicationContext());
        GameManager.getInstance().init(this);
        getGameManager().getGameEngine().stopGame();
        registerOptionsMenuActions();
        onCreatePreWelcome();
        setContentView(R.layout.activity_main_frame);
        onCreateDuringWelcome();
        showMainMenu();
    }

    /**
     * Hook to register the actions of the options menu beside the settings.
     */
    protected void registerOptionsMenuActions() {
    }

    /**
     * Hook that runs before the main frame's layout is set.
     */
    protected void onCreatePreWelcome() {
    }

    /**
     * Hook that runs after the layout is set; the game sets its panels here.
     */
    protected void onCreateDuringWelcome() {
    }

    /**
     * Hook for the game to put its own new-game information, e.g. from the configuration.
     */
    protected void onSetNewGameInformation(GameManager gameManager, int numPlayers) {
    }

    public void setActionBarVisible(boolean visible) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            if (visible) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    public void setPanels(MainMenu menu, MainPanel panel, AnimatedGamePanel game, SimpleStatusBar bar) {
        mainMenu = menu;
        mainPanel = panel;
        gamePanel = game;
        statusBar = bar;
    }

    public GameManager getGameManager() {
        return GameManager.getInstance();
    }

    public AnimatedGamePanel getGamePanel() {
        return gamePanel;
    }

    public SimpleStatusBar getStatusBar() {
        return statusBar;
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    public void showMainMenu() {
        showFragment(mainMenu);
    }

    private SharedPreferences getConfig() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Starts a new game with the players and the values that the new-game dialog keeps.
     */
    public void startNewGame() {
        GameManager manager = getGameManager();
        manager.getGameEngine().stopGame();
        manager.clearNewGameInformation();
        GamePlayer[] players = manager.createPlayers(this);
        onSetNewGameInformation(manager, players.length);
        showFragment(mainPanel);
        manager.getGameEngine().startGame(players);
    }

    protected void setNewGameInformationFromIntegerConfig(GameManager gameManager, String key, int defaultValue) {
        Object value = getConfig().getAll().get(key);
        int number = value instanceof Integer ? (Integer) value
                : value == null ? defaultValue : HGBaseTools.toInt(value.toString());
        gameManager.setNewGameInformation(key, number);
    }

    protected void setNewGameInformationFromStringConfig(GameManager gameManager, String key, String defaultValue) {
        gameManager.setNewGameInformation(key, getConfig().getString(key, defaultValue));
    }

    private File getSaveFile() {
        return new File(getFilesDir(), SAVE_FILE);
    }

    public boolean hasSavedGame() {
        return getSaveFile().exists();
    }

    /**
     * Loads the saved game and goes on with it, or shows the read error.
     */
    public void resumeGame() {
        GameManager manager = getGameManager();
        manager.getGameEngine().stopGame();
        if (manager.loadGame(getSaveFile()) < 0) {
            manager.getGameEngine().stopGame();
            Toast.makeText(this, R.string.err_readgame, Toast.LENGTH_LONG).show();
        } else {
            showFragment(mainPanel);
            manager.getGameEngine().continueGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGameManager().getGameEngine().isActiveGame() && getGameManager().saveGame(getSaveFile()) < 0) {
            Toast.makeText(this, R.string.err_writegame, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by the engine after each move: the status bar shows it and the game panel paints it.
     */
    public void gameStateAfterMove(GameState gameState) {
        statusBar.gameStateAfterMove(gameState, GameEngine.getInstance());
        gamePanel.repaint();
    }

    /**
     * Called by the engine when the game is finished: shows the game info.
     */
    public void onGameFinished() {
        setStatusProgress(ProgressState.STATE_NORMAL);
        getSaveFile().delete();
        GameManager manager = getGameManager();
        new AlertDialog.Builder(this).setTitle(R.string.dlg_gamefinished)
                .setView(manager.getGameDialogs().getGameInfoPanel(manager.getGameState(), manager.getGameEngine(),
                        manager.getGameRules()))
                .setPositiveButton(R.string.button_ok, null).show();
    }

    public void setStatusProgress(ProgressState state) {
        statusBar.setProgressState(state);
    }

    public void setCursorWait() {
        setStatusProgress(ProgressState.STATE_WAITING);
    }

    public void setCursorDefault() {
        setStatusProgress(ProgressState.STATE_NORMAL);
    }

    /**
     * Plays the sound of that path from the app's files, where it is copied from the assets
     * first; nothing if sound is switched off in the settings.
     */
    public void playAudio(String soundPath) {
        if (!getConfig().getBoolean(SETTINGS_PLAYSOUND, true)) {
            return;
        }
        try {
            File file = new File(getFilesDir(), soundPath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = getAssets().open(soundPath.substring(1));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            MediaPlayer player = new MediaPlayer();
            player.setOnCompletionListener(MediaPlayer::release);
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            HGBaseLog.logWarn("Can't play sound " + soundPath + ": " + e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(optionsMenuId, menu);
        return super.onCreateOptionsMenu(menu) || menu.hasVisibleItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_preferences) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
