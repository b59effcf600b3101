package com.pelmefen.twelvelocks2.scenes.game.level3;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.ILevel;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.ModelDindon;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.ModelElectro;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.ModelTicTacToe;

/**
 * Level 3: the car door, the apple trees, the bus station, the garage, the heap of stuff and the
 * house along a loop of TOTAL_LENGTH game units.
 */
public class Level3 implements ILevel
{
	/**
	 * Long enough that an element is never on screen twice: elements wrap within
	 * [-elementsModOffset, TOTAL_LENGTH - elementsModOffset).
	 */
	private static final int TOTAL_LENGTH = 4800;

	public Game game;
	public Level3Resources levelResources;
	public Level3MiniGames miniGames;

	public ModelElectro modelElectro;
	public ModelTicTacToe modelTicTacToe;
	public ModelDindon modelDindon;

	private Level3Elements elements;

	public Level3(Game game)
	{
		this.game = game;

		levelResources = new Level3Resources(game);
		game.inventory.setItemsSprite(levelResources.inventory);

		modelElectro = new ModelElectro(game);
		modelTicTacToe = new ModelTicTacToe(game);
		modelDindon = new ModelDindon(game);
		miniGames = new Level3MiniGames(this);

		createElements();
	}

	/**
	 * Builds the elements from the saved states; a help skip builds them again, so that the
	 * skipped puzzle shows solved at once.
	 */
	public void createElements()
	{
		// The view starts centred on x 250, in front of the door.
		elements = new Level3Elements(this);
		elements.add(Level3Elements.DOOR, 250, 0);
		elements.add(Level3Elements.APPLE_TREES, 800, 0);
		elements.add(Level3Elements.BUS_STATION, 1500, 0);
		elements.add(Level3Elements.GARAGE, 2480, 0);
		elements.add(Level3Elements.STUFF, 3300, 0);
		elements.add(Level3Elements.HOUSE, 4150, 0);
	}

	@Override
	public int getTotalLength()
	{
		return TOTAL_LENGTH;
	}

	@Override
	public void playMusic()
	{
		game.gameSounds.playMusic(R.raw.music_level_3);
	}

	@Override
	public void openHelp()
	{
		miniGames.openGame(5);
	}

	@Override
	public void touchElements(int x, int y)
	{
		elements.hitTest(x, y);
	}

	@Override
	public void update()
	{
		elements.update();
	}

	@Override
	public void redraw(Canvas canvas)
	{
		// The backdrop scrolls with the elements.
		levelResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point(-(int)game.levelX, 0));

		elements.redraw(canvas, 0);
		elements.redraw(canvas, 1);
	}
}
