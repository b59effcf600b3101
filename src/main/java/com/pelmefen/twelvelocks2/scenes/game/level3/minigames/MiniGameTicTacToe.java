package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

/**
 * Tic-tac-toe. The player taps a cell for symbol 1 and the CPU answers with symbol 2 a moment
 * later. A won board completes the game; a lost or drawn one is cleared after a pause.
 */
public class MiniGameTicTacToe extends SMiniGame {
	private static final int CELL_SIZE = 130;
	private static final int CPU_DELAY = 20;
	private static final int FAIL_DELAY = 50;
	
	private Game game;
	private ModelTicTacToe model;
	private Sprite background;
	private Sprite symbols;
	
	private int cpuTime;
	private int failTime;
	private int gameFinishTime;
	
	public MiniGameTicTacToe(Game game, ModelTicTacToe model) {
		this.game = game;
		this.model = model;
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_ttt_bg), 1, 1);
		symbols = new Sprite(game.resourcesManager.getImage(R.drawable.big_ttt_symbol), 2, 1);
	}
	
	@Override
	public void update() {
		if (model.gameCompleted) {
			gameFinishTime++;
			if (gameFinishTime > 50) {
				game.closeMiniGame();
			}
		} else if (model.gameFailed) {
			// The finished board stays on screen for a while before it is cleared.
			failTime++;
			if (failTime > FAIL_DELAY) {
				model.resetGame();
				model.saveGameState();
			}
		} else if (model.activePlayer == 2) {
			cpuTime++;
			if (cpuTime > CPU_DELAY) {
				game.gameSounds.playSound(game.gameSounds.swap2);
				model.cpuMove(2);
				endMove();
			}
		}
	}
	
	/**
	 * Checks the board after a move and hands the turn on, or starts the win or fail countdown.
	 * The board is saved either way.
	 */
	private void endMove() {
		model.checkGameComplete();
		if (model.gameCompleted) {
			game.gameSounds.playSound(game.gameSounds.complete);
			gameFinishTime = 0;
		} else if (model.gameFailed) {
			game.gameSounds.playSound(game.gameSounds.error);
			failTime = 0;
		} else {
			model.swapPlayer();
			cpuTime = 0;
		}
		model.saveGameState();
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		
		if (up && tap && !model.gameCompleted && !model.gameFailed && model.activePlayer == 1) {
			for (int i = 0; i < model.FIELD_SIZE; i++) {
				for (int j = 0; j < model.FIELD_SIZE; j++) {
					if (Common.checkPointCollision(x, y, cx - 195 + CELL_SIZE*i, 125 + CELL_SIZE*j, CELL_SIZE, CELL_SIZE)
							&& model.playerMove(1, i, j)) {
						game.gameSounds.playSound(game.gameSounds.swap1);
						endMove();
					}
				}
			}
		}
		
		return Common.checkPointCollision(x, y, cx - 210, 110, background.width, background.height);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - 210, 110, 0);
		for (int i = 0; i < model.FIELD_SIZE; i++) {
			for (int j = 0; j < model.FIELD_SIZE; j++) {
				// Frame 0 is symbol 1 (the player), frame 1 symbol 2 (the CPU).
				if (model.field[i][j] > 0) {
					symbols.draw(c, cx - 195 + CELL_SIZE*i + (CELL_SIZE - symbols.width)/2,
							125 + CELL_SIZE*j + (CELL_SIZE - symbols.height)/2, model.field[i][j] - 1);
				}
			}
		}
	}
}
