/*
 * Draws the ModelReverse grid and handles taps on it. Tapping a cell flips that cell and its
 * neighbours in the model, and the game is complete when every cell is 1. The view keeps its own
 * copy of the cell values plus a per-cell horizontal scale. When a model cell changes, the
 * displayed button shrinks to nothing, swaps to the new value and grows back, which gives a flip
 * animation. The mini-game closes about 50 updates after completion.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

public class MiniGameReverse extends SMiniGame {
	private Game game;
	private ModelReverse model;
	private Sprite background;
	private Sprite buttonSprite;
	private int field[][];
	private float fieldScale[][];
	
	private int gameFinishTime;
	
	public MiniGameReverse(Game game, ModelReverse model) {
		this.game = game;
		this.model = model;

		// The display copy starts equal to the model, so cells already flipped in a saved game
		// open without animating.
		field = new int[model.FIELD_WIDTH][model.FIELD_HEIGHT];
		fieldScale = new float[model.FIELD_WIDTH][model.FIELD_HEIGHT];
		for (int x = 0; x < model.FIELD_WIDTH; x++) {
			for (int y = 0; y < model.FIELD_HEIGHT; y++) {
				field[x][y] = model.field[x][y];
				fieldScale[x][y] = 1.0f;
			}
		}
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_reverse_bg), 1, 1);
		buttonSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_reverse_button), 2, 1);
	}
	
	@Override
	public void update() {
		for (int x = 0; x < model.FIELD_WIDTH; x++) {
			for (int y = 0; y < model.FIELD_HEIGHT; y++) {
				if (field[x][y] != model.field[x][y]) {
					// At 0.3 per update the scale goes 1.0, 0.7, 0.4, 0.1, -0.2. After four
					// updates it swaps the value, then grows back through 0.1, 0.4, 0.7 to 1.0,
					// clamped below.
					fieldScale[x][y] -= 0.3f;
					if (fieldScale[x][y] <= 0) {
						field[x][y] = model.field[x][y];
					}
				} else
				if (fieldScale[x][y] < 1.0f) {
					fieldScale[x][y] += 0.3f;
					if (fieldScale[x][y] > 1) {
						fieldScale[x][y] = 1;
					}
				}
			}
		}
		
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
		
		if (up && tap) {
			if (!model.gameCompleted) {
				Point touchCell = null;
				for (int tx = 0; tx < model.FIELD_WIDTH; tx++) {
					for (int ty = 0; ty < model.FIELD_HEIGHT; ty++) {
						// Columns are 74 px apart but hit boxes are 80 px wide, so neighbouring
						// boxes overlap by 6 px. The loop keeps the last match, so the right-hand
						// cell wins there. Rows are 95 px apart with 74 px boxes, so taps in the
						// 21 px gaps hit nothing.
						if (Common.checkPointCollision(x, y, cx - 150 + tx*74, 180 + ty*95, 80, 74)) {
							touchCell = new Point(tx, ty);
						}
					}
				}
				if (touchCell != null) {
					game.gameSounds.playSound(game.gameSounds.swap1);
					model.reverseCells(touchCell.x, touchCell.y);
					if (model.checkGameComplete()) {
						game.gameSounds.playSound(game.gameSounds.complete);
						// The completion flag is set directly here, and the saveGameState call
						// below persists it along with saving.
						model.gameCompleted = true;
						gameFinishTime = 0;
					}
					// The save runs after every flip. The grid itself was already stored into
					// array state by reverseCells.
					model.saveGameState();
				}
			}
		}
		
		return Common.checkPointCollision(x, y, cx - 225, 110, background.width, background.height);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - 225, 110, 0);
		for (int x = 0; x < model.FIELD_WIDTH; x++) {
			for (int y = 0; y < model.FIELD_HEIGHT; y++) {
				// The x position is moved to the cell's middle, and fieldScale narrows the sprite
				// horizontally to animate the flip. The frame index is the displayed value, not
				// the model's.
				buttonSprite.draw(c, cx - 150 + x*74 + 37, 180 + y*95, field[x][y], null, 
						0, new PointF(fieldScale[x][y], 1), new PointF(0.5f, 0), 0);
			}
		}
	}
}
