package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGameHelp;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;

/**
 * Help of level 3, one row per puzzle. The state of row i (firstHelpId + i) counts the hints
 * bought; one past the last hint means the puzzle was skipped.
 */
public class MiniGameHelp extends SMiniGameHelp
{
	private static final int ROW_APPLES = 0;
	private static final int ROW_CAT = 1;
	private static final int ROW_TRAFFIC_LIGHTS = 2;
	private static final int ROW_GARAGE = 3;

	private Level3 level;

	public MiniGameHelp(Game game, Level3 level)
	{
		super(game);
		this.level = level;

		resetList();
	}

	@Override
	protected void setup()
	{
		icons = new Sprite(game.resourcesManager.getImage(R.drawable.level3_help_icons), 4, 1);
		noHintsText = game.resourcesManager.getText(R.string.help_no_hints_car);
		firstHelpId = 57;
		itemsCount = 4;
		levelId = 3;
		// Text key K of each row (level3_help_K_N) and how many hints it has.
		textKeys = new int[] {1, 2, 4, 10};
		hintsCount = new int[] {3, 2, 2, 3};
	}

	@Override
	protected boolean isSolved(int row)
	{
		switch (row)
		{
			case ROW_APPLES: return game.getState(13) == 1;
			case ROW_CAT: return game.getState(27) == 1;
			case ROW_TRAFFIC_LIGHTS: return game.getState(56) == 1;
			case ROW_GARAGE: return game.getState(39) == 1;
		}
		return true;
	}

	/**
	 * Gives what solving the skipped puzzle gives. The apple trees and the bench box read their
	 * states while they run; the cat and the garage get their key straight into the inventory. The
	 * elements are then built again from the states, so the puzzle shows solved at once.
	 */
	@Override
	protected void processSkipGame()
	{
		if (selectedHelp == -1 || !isSkipped(selectedHelp)) return;

		switch (selectedHelp)
		{
			case ROW_APPLES:
				game.setState(13, 1);
				break;
			case ROW_CAT:
				game.inventory.addItem(5);
				game.setState(27, 1);
				game.setState(28, 1);
				break;
			case ROW_TRAFFIC_LIGHTS:
				game.setState(56, 1);
				break;
			case ROW_GARAGE:
				game.inventory.addItem(7);
				game.setState(39, 1);
				game.setState(40, 1);
				break;
		}
		level.createElements();
	}
}
