package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.MiniGameElock;

/**
 * Second keypad lock. Its code is the one shown in the book (MiniGameBook), and unlocking sets
 * state 7.
 */
public class MiniGameElock2 extends MiniGameElock {
	/**
	 * Shown by MiniGameBook. A compile-time constant, so it is already set when setupGame runs
	 * from the super constructor.
	 */
	public static final String CODE = "3862";
	
	public MiniGameElock2(Game game) {
		super(game);
	}
	
	@Override
	protected void setupGame() {
		targetCode = CODE;
		settingsStateId = 7;
		buttonsColor = 1;
	}
}
