/*
 * Runs a crank mini-game. The player drags the handle on a 190 px circle around (GAME_WIDTH/2,
 * 320) to wind the well. Winding down to rotation -2000 marks water as taken. Winding back to 0
 * with water taken completes the game, and the mini-game closes about 50 updates later. update
 * recomputes the handle position each frame, and hitTest uses that position to decide whether a
 * press grabs the handle.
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

public class MiniGameWell extends SMiniGame {
	private Game game;
	private ModelWell model;
	private Sprite well, well_hand, well_rope;
	private int handX, handY;
	private int gameFinishTime;
	private boolean dragged;
	
	public MiniGameWell(Game game, ModelWell model) {
		this.game = game;
		this.model = model;
		
		well = new Sprite(game.resourcesManager.getImage(R.drawable.big_well), 1, 1);
		well_hand = new Sprite(game.resourcesManager.getImage(R.drawable.big_well_hand), 1, 1);
		well_rope = new Sprite(game.resourcesManager.getImage(R.drawable.big_well_rope), 1, 1);
	}
	
	@Override
	public void update() {
		if (model.gameCompleted) {
			gameFinishTime++;
			if (gameFinishTime > 50) {
				game.closeMiniGame();
			}
		}
		
		if (dragged) {
			float angle = (float) Math.atan2(game.swipeController.currentTouchY - 320, 
					game.swipeController.currentTouchX - GameManager.GAME_WIDTH/2);

			// The current angle comes from the model's rotation plus the same 45° offset the wheel
			// and handle are drawn with. The handle therefore follows the finger without a
			// separate last-touch angle.
			float curr = (float)(Common.mod(model.rotation + 45, 360) * Math.PI / 180);
			if (curr > Math.PI) {
				curr -= Math.PI * 2;
			}
			float delta = Common.getAnglesStep(angle, curr);
			int dir = Common.getAnglesDir(angle, curr);
			
			// Jumps of 90° or more in one frame are ignored.
			if (delta < Math.PI / 2) {
				model.rotation += (180 * delta / Math.PI) * dir;
			}
			
			// The bottom is clamped at -2000. Water is only taken the first time it is reached.
			if (model.rotation < -2000) {
				model.rotation = -2000;
				if (!model.waterTaken) {
					game.gameSounds.playSound(game.gameSounds.water1);
					model.setWaterTaken();
				}
			} else if (model.rotation > 0) {
				// Returning to the top completes the game only once water is taken; otherwise the
				// crank just stops at 0.
				model.rotation = 0;
				if (!model.gameCompleted && model.waterTaken) {
					dragged = false;
					
					game.gameSounds.playSound(game.gameSounds.complete);
					
					model.saveRotation();
					model.setGameComplete();
				}
			}
		}
		
		int cx = GameManager.GAME_WIDTH/2;
		// For example, at rotation 0 the angle is 45°, so the hand sits about 134 px right of and
		// 134 px below the centre.
		handX = (int)(cx + 190 * Math.cos((model.rotation + 45) * Math.PI / 180));
		handY = (int)(320 + 190 * Math.sin((model.rotation + 45) * Math.PI / 180));
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		
		// Only a press within 40 px of the handle's current position starts a drag.
		if (!model.gameCompleted && !up && Common.distance(x, y, handX, handY) < 40) {
			dragged = true;
		}
		if (up && dragged) {
			dragged = false;
			model.saveRotation();
		}
		
		return Common.checkPointCollision(x, y, cx - 220, 100, 440, 440);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		// The rope sways sideways and bobs vertically on two cosine phases of the rotation.
		well_rope.draw(c, cx - 40 + (int)(10 * Math.cos(model.rotation * Math.PI / 200)), GameManager.GAME_HEIGHT - well_rope.height + 10 + (int)(5 * Math.cos(model.rotation * Math.PI / 90)), 0);
		well.draw(c, cx, 320, 0, null, model.rotation + 45, null, new PointF(0.5f, 0.5f), 0);
		well_hand.draw(c, handX - well_hand.width/2, handY - well_hand.height/2 - 5, 0);
	}
}
