/*
 * Runs a mini-game in which the player drags around a cap centred at (GAME_WIDTH/2, 320) to
 * unscrew it. hitTest starts a drag only on a press inside the cap's radius and ends it on
 * release, saving the rotation. While dragging, update turns the finger's angular movement into
 * degrees on model.rotation, clamped to [-600, 0]. Reaching -600 marks the game complete, and the
 * mini-game closes about 20 updates later.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

public class MiniGameEyesCap extends SMiniGame {
	private Game game;
	private ModelEyesCap model;
	private Sprite background, cap;
	/**
	 * This is the finger's last angle in degrees. It is kept apart from the rotation so the cap
	 * turns by finger movement and does not snap to the finger's position.
	 */
	private int lastTouchAngle;
	private int gameFinishTime;
	private boolean dragged;
	
	public MiniGameEyesCap(Game game, ModelEyesCap model) {
		this.game = game;
		this.model = model;
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_pot), 1, 1);
		cap = new Sprite(game.resourcesManager.getImage(R.drawable.big_pot_cap), 1, 1);
	}
	
	@Override
	public void update() {
		if (model.gameCompleted) {
			gameFinishTime++;
			if (gameFinishTime > 20) {
				game.closeMiniGame();
			}
		}
		
		if (dragged) {
			float angle = (float)Math.atan2(game.swipeController.currentTouchY - 320, game.swipeController.currentTouchX - GameManager.GAME_WIDTH/2);
			// The stored angle is folded into the -π..π range that atan2 returns, so the two
			// angles can be compared directly.
			float curr = (float)(Common.mod(lastTouchAngle, 360) * Math.PI / 180);

			if (curr > Math.PI) {
				curr -= Math.PI * 2;
			}
			
			float delta = Common.getAnglesStep(angle, curr);
			int dir = Common.getAnglesDir(angle, curr);
			
			// Steps of 90° or more are ignored, so a jump in touch position cannot spin the cap.
			if (delta < Math.PI / 2) {
				// The step is truncated to whole degrees. The touch angle and the rotation both
				// advance by it, so the next frame measures from the new finger angle.
				int step = (int)((180 * delta / Math.PI) * dir);
				lastTouchAngle += step;
				model.rotation += step;
			}
			
			if (model.rotation > 0) {
				model.rotation = 0;
			} else if (model.rotation < -600) {
				model.rotation = -600;
				// The guard makes the sound, the save and completion happen once. Ending the drag
				// stops further turning.
				if (!model.gameCompleted) {
					dragged = false;
					
					game.gameSounds.playSound(game.gameSounds.openCap);
					
					model.saveRotation();
					model.setGameComplete();
				}
			}
		}
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		
		// A drag can only begin with a press within half the cap's width of the centre, and only
		// before completion.
		if (!model.gameCompleted && !up && Common.distance(x, y, cx, 320) < cap.width/2) {
			lastTouchAngle = (int)(180 * Math.atan2(y - 320, x - cx) / Math.PI);
			dragged = true;
		}
		if (up && dragged) {
			dragged = false;
			model.saveRotation();
		}
		
		// This reports whether the touch falls inside the 400×400 box around the pot, whatever the
		// drag state.
		return Common.checkPointCollision(x, y, cx - 200, 120, 400, 400);
	}

	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - background.width/2, 320 - background.height/2, 0);
		cap.draw(c, cx, 320, 0, null, model.rotation, null, new PointF(0.5f, 0.5f), 0);
	}
}
