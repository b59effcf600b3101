/*
 * A three-light puzzle whose light values live only in this object, so a new instance starts with
 * all lights red, and only the finished result goes into game state. hitTest advances the tapped
 * light and checks for all green. update counts frames after completion and closes the mini-game.
 * redraw draws each light with its current value as the sprite frame.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

/**
 * Three lights. A tap steps a light red, yellow, green and back to red. All green sets state 56,
 * which lets the bench box at the bus station drop its key.
 */
public class MiniGameTrafficLights extends SMiniGame {
	private static final int LIGHTS_COUNT = 3;
	// Button frames: 0 red, 1 yellow, 2 green.
	private static final int GREEN = 2;
	
	private Game game;
	private Sprite background;
	private Sprite buttons;
	private int[] lights;
	/**
	 * Kept here rather than in a model; only hitTest sets it, and once true it blocks further
	 * taps.
	 */
	private boolean gameCompleted;
	private int gameFinishTime;
	
	public MiniGameTrafficLights(Game game) {
		this.game = game;
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_traffic_lights_bg), 1, 1);
		buttons = new Sprite(game.resourcesManager.getImage(R.drawable.big_traffic_lights_buttons), 3, 1);
		
		// Every light starts red.
		lights = new int[LIGHTS_COUNT];
	}
	
	@Override
	public void update() {
		if (gameCompleted) {
			gameFinishTime++;
			// The count runs 1, 2 … 51, so the finished lights stay on screen for 51 updates
			// before the mini-game closes.
			if (gameFinishTime > 50) {
				game.closeMiniGame();
			}
		}
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		
		if (up && tap && !gameCompleted) {
			// Light i's hit box is centred at cx - 130 + 130*i, i.e. cx - 130, cx and cx + 130,
			// with y centred on 320.
			for (int i = 0; i < LIGHTS_COUNT; i++) {
				// Lights sit 130 px apart, centred on cx.
				if (Common.checkPointCollision(x, y, cx - 130*(LIGHTS_COUNT - 1)/2 + 130*i - buttons.width/2, 320 - buttons.height/2, buttons.width, buttons.height)) {
					game.gameSounds.playSound(game.gameSounds.click);
					// Wraps at the sprite's frame count, not at GREEN: with frames 0..2, a tap on
					// green gives (2 + 1) % 3 = 0, red again.
					lights[i] = (lights[i] + 1) % buttons.totalFrames;
					
					if (allGreen()) {
						game.setState(56, 1);
						// Saving right after setting state 56 stores the completion at once,
						// before the closing countdown starts.
						game.saveState();
						game.gameSounds.playSound(game.gameSounds.complete);
						gameCompleted = true;
						gameFinishTime = 0;
					}
					// A single tap changes at most one light.
					break;
				}
			}
		}
		
		// Returns true for any point on the panel, even when no light was hit or the game is
		// already done.
		return Common.checkPointCollision(x, y, cx - background.width/2, 320 - background.height/2, background.width, background.height);
	}
	
	/**
	 * True only when every light shows the GREEN frame.
	 */
	private boolean allGreen() {
		for (int i = 0; i < LIGHTS_COUNT; i++) {
			if (lights[i] != GREEN) return false;
		}
		return true;
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - background.width/2, 320 - background.height/2, 0);
		for (int i = 0; i < LIGHTS_COUNT; i++) {
			buttons.draw(c, cx - 130*(LIGHTS_COUNT - 1)/2 + 130*i - buttons.width/2, 320 - buttons.height/2, lights[i]);
		}
	}
}
