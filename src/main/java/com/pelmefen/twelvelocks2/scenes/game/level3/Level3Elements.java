/*
 * Turns a level 3 element type id into a new element at the given position. The door becomes the
 * shared ElementDoor, set up with the level's door sprites and keys, and each other type gets its
 * own class built from the level. Level3.createElements passes these ids when it lays out the
 * loop.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3;

import com.pelmefen.twelvelocks2.scenes.game.common.ElementDoor;
import com.pelmefen.twelvelocks2.scenes.game.common.ElementsList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementAppleTrees;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementBusStation;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementGarage;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementHouse;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementStuff;

/**
 * Builds the elements of level 3 by type.
 */
public class Level3Elements extends ElementsList
{
	public static final int DOOR = 0;
	public static final int APPLE_TREES = 1;
	public static final int BUS_STATION = 2;
	public static final int GARAGE = 3;
	public static final int STUFF = 4;
	public static final int HOUSE = 5;

	// Keys of the car door's locks, in lock order: apples, cat, bench box, garage.
	private static final int[] DOOR_KEYS = {0, 5, 17, 7};
	// Lock i is saved in state 3 + i.
	private static final int DOOR_FIRST_STATE = 3;

	private Level3 level;

	/**
	 * The level is kept so the elements other than the door can be built from it.
	 */
	public Level3Elements(Level3 level)
	{
		super(level.game);
		this.level = level;
	}

	@Override
	public IElement createElement(int type, int posX, int posY)
	{
		switch (type)
		{
			case DOOR:
				// With these keys and this first state, the fourth lock takes item 7 and is saved
				// in state 6.
				return new ElementDoor(level.game, posX, posY, level.levelResources.door, level.levelResources.locks, DOOR_KEYS, DOOR_FIRST_STATE);
			case APPLE_TREES:
				return new ElementAppleTrees(level, posX, posY);
			case BUS_STATION:
				return new ElementBusStation(level, posX, posY);
			case GARAGE:
				return new ElementGarage(level, posX, posY);
			case STUFF:
				return new ElementStuff(level, posX, posY);
			case HOUSE:
				return new ElementHouse(level, posX, posY);
		}
		// An id with no case yields null.
		return null;
	}
}
