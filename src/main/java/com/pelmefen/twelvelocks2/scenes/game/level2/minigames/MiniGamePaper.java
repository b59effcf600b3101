/*
 * Shows a note mini-game: a paper image with the text "9714" drawn centred over it. It has no
 * state and nothing to update. hitTest reports whether a touch lands inside the paper image, which
 * is placed at the same offset redraw uses.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

public class MiniGamePaper extends SMiniGame {
	private Game game;
	private Sprite background;
	
	public MiniGamePaper(Game game) {
		this.game = game;
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_paper), 1, 1);
	}
	
	@Override
	public void update() {
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		// These bounds must match the origin used in redraw; otherwise taps on the visible paper
		// would be missed.
		return Common.checkPointCollision(x, y, cx - 140, 190, background.width, background.height);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - 140, 190, 0);
		game.resourcesManager.defaultFont.textOut(c, cx, 290, "9714", 0, 0, DrawFont.ALIGN_CENTER, 1.0f);
	}
}
