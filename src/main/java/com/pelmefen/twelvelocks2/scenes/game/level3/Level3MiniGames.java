package com.pelmefen.twelvelocks2.scenes.game.level3;

import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.MiniGameDindon;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.MiniGameElectro;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.MiniGameElock1;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.MiniGameHelp;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.MiniGameTicTacToe;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.MiniGameTrafficLights;

public class Level3MiniGames
{
	private Level3 level;

	// Конструктор
	public Level3MiniGames(Level3 level)
	{
		this.level = level;
	}

	/**
	 * Builds the mini-game for an id from 0 to 5 and hands it to the game. Any other id passes a
	 * null game with no mini-game music.
	 */
	public void openGame(int miniGameID)
	{
		SMiniGame miniGame = null;
		// Only ids 1 and 2 play the mini-game music. Every other case turns it off.
		boolean playMiniGameMusic = true;

		switch (miniGameID)
		{
			case 0:
				miniGame = new MiniGameElock1(level.game);
				playMiniGameMusic = false;
				break;

			case 1:
				miniGame = new MiniGameElectro(level.game, level.modelElectro);
				break;

			case 2:
				miniGame = new MiniGameTicTacToe(level.game, level.modelTicTacToe);
				break;

			case 3:
				miniGame = new MiniGameTrafficLights(level.game);
				playMiniGameMusic = false;
				break;

			case 4:
				miniGame = new MiniGameDindon(level.game, level.modelDindon);
				playMiniGameMusic = false;
				break;

			case 5:
				miniGame = new MiniGameHelp(level.game, level);
				playMiniGameMusic = false;
				break;

			default:
				playMiniGameMusic = false;
				break;
		}

		level.game.openMiniGame(miniGame, playMiniGameMusic);
	}
}
