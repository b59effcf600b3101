/*
 * Holds the state of a 4×3 grid of 0/1 cells and its completion flag. The grid is persisted
 * row-major in array state slot 0, and the flag in state slot 10. On first run, when the array is
 * empty, the all-zero grid is stored and saved. reverseCells toggles the 3×3 block around a cell,
 * clipped at the edges, then stores the grid. checkGameComplete is true only when every cell is 1.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;

public class ModelReverse {
	private Game game;
	public int field[][];
	public boolean gameCompleted;
	
	public final int FIELD_WIDTH = 4, FIELD_HEIGHT = 3;
	
	public ModelReverse(Game game) {
		this.game = game;

		field = new int[FIELD_WIDTH][FIELD_HEIGHT];
		for (int x = 0; x < FIELD_WIDTH; x++) {
			for (int y = 0; y < FIELD_HEIGHT; y++) {
				field[x][y] = 0;
			}
		}
		
		gameCompleted = (game.getState(10) == 1);
		
		int gameState[] = game.getArrState(0);
		// An empty saved array means no game has been stored yet, so the fresh grid is written
		// out.
		if (gameState.length == 0) {
			updateSettingsState();
			saveGameState();
		} else {
			for (int x = 0; x < FIELD_WIDTH; x++) {
				for (int y = 0; y < FIELD_HEIGHT; y++) {
					// The array is row-major; for example, cell x=2, y=1 is at index 1*4+2 = 6.
					field[x][y] = gameState[y*FIELD_WIDTH + x];
				}
			}
		}
	}
	
	public void reverseCells(int cx, int cy) {
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				// Out-of-range neighbours are skipped by reverseCell, so a corner tap flips 4
				// cells, an edge tap 6 and an inner tap 9.
				reverseCell(cx + x, cy + y);
			}
		}
		updateSettingsState();
	}
	
	private void reverseCell(int x, int y) {
		if (x < 0 || y < 0 || x >= FIELD_WIDTH || y >= FIELD_HEIGHT) return;
		field[x][y] = 1 - field[x][y];
	}
	
	private void updateSettingsState() {
		int gameState[] = new int[FIELD_WIDTH * FIELD_HEIGHT];
		for (int x = 0; x < FIELD_WIDTH; x++) {
			for (int y = 0; y < FIELD_HEIGHT; y++) {
				gameState[y*FIELD_WIDTH + x] = field[x][y];
			}
		}
		// This only updates the in-memory state. Writing to storage happens in saveGameState.
		game.setArrState(0, gameState);
	}
	
	public void saveGameState() {
		game.setState(10, gameCompleted ? 1 : 0);
		game.saveState();
	}
	
	public boolean checkGameComplete() {
		for (int x = 0; x < FIELD_WIDTH; x++) {
			for (int y = 0; y < FIELD_HEIGHT; y++) {
				if (field[x][y] == 0) return false;
			}
		}
		return true;
	}
	
	public void setGameComplete() {
		gameCompleted = true;
		saveGameState();
	}
}
