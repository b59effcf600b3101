package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * Cap over the eyes on the ghost table. The rotation in degrees is kept in state 47 and the
 * completed flag in state 48.
 */
public class ModelEyesCap {
	private Game game;
	public int rotation;
	public boolean gameCompleted;
	
	public ModelEyesCap(Game game) {
		this.game = game;
		
		rotation = game.getState(47);
		gameCompleted = (game.getState(48) == 1);
	}
	
	public void saveRotation() {
		game.setState(47, rotation);
		game.saveState();
	}
	
	public void setGameComplete() {
		gameCompleted = true;
		game.setState(48, 1);
		game.saveState();
	}
}
