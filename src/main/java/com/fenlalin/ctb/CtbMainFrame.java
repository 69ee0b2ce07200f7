/*
 * Adapts the shared main frame to this game: the action bar is hidden before the welcome stage,
 * the menu, main panel, game panel and status bar are installed during it, and each new game's
 * information receives a start cap count and a playing field, each passed with its default value.
 */
package com.fenlalin.ctb;

import com.fenlalin.MainFrame;
import com.fenlalin.MainMenu;
import com.fenlalin.MainPanel;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.gui.CtbGamePanel;
import com.fenlalin.game.completed.GameManager;

public class CtbMainFrame extends MainFrame {
	
	public CtbMainFrame() {
		super(R.menu.main);
	}

	@Override
	protected void registerOptionsMenuActions() {
	}

	@Override
	protected void onCreatePreWelcome() {
		super.onCreatePreWelcome();
		
		setActionBarVisible(false);
	}
	
	@Override
	protected void onCreateDuringWelcome() {
		super.onCreateDuringWelcome();
		
		setPanels(new MainMenu(), new MainPanel(), new CtbGamePanel(this),
					new CtbStatusBar(this));
	}
	
	@Override
	protected void onSetNewGameInformation(GameManager gameManager, int numPlayers) {
		setNewGameInformationFromIntegerConfig(gameManager, CtbGameUtil.GAMEINFO_NUMBER_START_CAPS,
						CtbGameUtil.DEFAULT_NUMBER_START_CAPS);
		setNewGameInformationFromStringConfig(gameManager, CtbGameUtil.GAMEINFO_PLAYING_FIELD,
						CtbGameUtil.DEFAULT_PLAYING_FIELD);
	}
}
