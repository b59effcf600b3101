package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.MiniGameElock;

/**
 * First keypad lock. Its code is the one written on the paper (MiniGamePaper), and unlocking
 * sets state 6.
 */
public class MiniGameElock1 extends MiniGameElock {
	
	public MiniGameElock1(Game game) {
		super(game);
	}
	
	@Override
	protected void setupGame() {
		targetCode = "9714";
		settingsStateId = 6;
		buttonsColor = 0;
	}
}
