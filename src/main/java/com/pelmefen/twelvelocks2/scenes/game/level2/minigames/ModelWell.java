package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * Well crank. The rotation in degrees is kept in state 49, the water-taken flag in state 50 and
 * the completed flag in state 51.
 */
public class ModelWell {
	private Game game;
	public int rotation;
	public boolean waterTaken;
	public boolean gameCompleted;
	
	public ModelWell(Game game) {
		this.game = game;
		
		rotation = game.getState(49);
		waterTaken = (game.getState(50) == 1);
		gameCompleted = (game.getState(51) == 1);
	}
	
	public void saveRotation() {
		game.setState(49, rotation);
		game.saveState();
	}
	
	public void setWaterTaken() {
		waterTaken = true;
		game.setState(50, 1);
		game.saveState();
	}
	
	public void setGameComplete() {
		gameCompleted = true;
		game.setState(51, 1);
		game.saveState();
	}
}
