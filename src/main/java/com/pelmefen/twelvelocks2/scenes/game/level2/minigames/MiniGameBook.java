package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

/**
 * Read-only book. It shows the code of the second keypad lock, and touching it changes nothing.
 */
public class MiniGameBook extends SMiniGame {
	private Game game;
	private Sprite background;
	
	public MiniGameBook(Game game) {
		this.game = game;
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_book), 1, 1);
	}
	
	@Override
	public void update() {
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		// Reports touches over the book as handled, so only a tap outside closes it.
		return Common.checkPointCollision(x, y, cx - background.width/2, 320 - background.height/2, background.width, background.height);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - background.width/2, 320 - background.height/2, 0);
		// The code is taken from the lock itself, so the two cannot differ.
		game.resourcesManager.defaultFont.textOut(c, cx, 290, MiniGameElock2.CODE, 0, 0, DrawFont.ALIGN_CENTER, 1.0f);
	}
}
