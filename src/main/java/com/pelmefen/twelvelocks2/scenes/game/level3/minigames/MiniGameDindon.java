package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

/**
 * Door bell. Each ring of the button shows the next of three pictures, and the ring after the
 * third picture completes the game.
 */
public class MiniGameDindon extends SMiniGame {
	private Game game;
	private ModelDindon model;
	private Sprite[] pictures;
	private Sprite button;
	private int gameFinishTime;
	
	public MiniGameDindon(Game game, ModelDindon model) {
		this.game = game;
		this.model = model;
		
		pictures = new Sprite[] {
				new Sprite(game.resourcesManager.getImage(R.drawable.big_dindon_1), 1, 1),
				new Sprite(game.resourcesManager.getImage(R.drawable.big_dindon_2), 1, 1),
				new Sprite(game.resourcesManager.getImage(R.drawable.big_dindon_3), 1, 1)
		};
		button = new Sprite(game.resourcesManager.getImage(R.drawable.big_dindon_button), 1, 1);
	}
	
	@Override
	public void update() {
		if (model.gameCompleted) {
			gameFinishTime++;
			if (gameFinishTime > 50) {
				game.closeMiniGame();
			}
		}
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		
		if (up && tap && !model.gameCompleted &&
				Common.checkPointCollision(x, y, cx - button.width/2, 420, button.width, button.height)) {
			game.gameSounds.playSound(game.gameSounds.doorBell);
			model.ring();
			if (model.gameCompleted) {
				game.gameSounds.playSound(game.gameSounds.complete);
				gameFinishTime = 0;
			}
		}
		
		// The picture and the button below it count as the panel.
		return Common.checkPointCollision(x, y, cx - 200, 90, 400, 420 + button.height - 90);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		// Steps 0, 1 and 2 show pictures 1, 2 and 3; the completed step keeps the third.
		Sprite picture = pictures[Math.min(model.step, pictures.length - 1)];
		picture.draw(c, cx - picture.width/2, 90, 0);
		button.draw(c, cx - button.width/2, 420, 0);
	}
}
