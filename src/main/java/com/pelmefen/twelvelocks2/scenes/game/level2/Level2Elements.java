/*
 * Maps the type ids that Level2.createElements passes to add to new elements at the given
 * position. The door gets level 2's door and lock sprites, three key items and state 3. Every
 * other type gets the Level2 itself, so it can reach the level's resources, models and mini-games.
 * An unknown type yields null.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2;

import com.pelmefen.twelvelocks2.scenes.game.common.ElementDoor;
import com.pelmefen.twelvelocks2.scenes.game.common.ElementsList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementBats;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementBookBox;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementClocks;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementFireplace;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementGhostTable;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementWell;

/**
 * Builds the elements of level 2 by type.
 */
public class Level2Elements extends ElementsList {

    /**
     * The switch in createElement uses these only to pick a constructor, so each id has to be
     * distinct.
     */
    public static final int DOOR = 0;
    public static final int BATS = 1;
    public static final int CLOCKS = 2;
    public static final int GHOST_TABLE = 3;
    public static final int WELL = 4;
    public static final int BOOK_BOX = 5;
    public static final int FIREPLACE = 6;

    // Keys of the door's locks, in lock order: bats, clocks, ghost table.
    private static final int[] DOOR_KEYS = {13, 21, 11};
    // Lock i is saved in state 3 + i.
    private static final int DOOR_FIRST_STATE = 3;

    /**
     * Kept to reach levelResources and to pass the level to each element.
     */
    private Level2 level;

    public Level2Elements(Level2 level) {
        super(level.game);
        this.level = level;
    }

    @Override
    public IElement createElement(int type, int posX, int posY) {
        switch (type) {
            case DOOR:
                // ElementDoor sizes its locks from DOOR_KEYS and takes lockSprites[i] for each
                // one. So three keys use all three lock sprites and states 3, 4 and 5.
                return new ElementDoor(level.game, posX, posY, level.levelResources.door, level.levelResources.locks, DOOR_KEYS, DOOR_FIRST_STATE);
            case BATS:
                return new ElementBats(level, posX, posY);
            case CLOCKS:
                return new ElementClocks(level, posX, posY);
            case GHOST_TABLE:
                return new ElementGhostTable(level, posX, posY);
            case WELL:
                return new ElementWell(level, posX, posY);
            case BOOK_BOX:
                return new ElementBookBox(level, posX, posY);
            case FIREPLACE:
                return new ElementFireplace(level, posX, posY);
        }
        // Reached only for a type the switch does not know, and the caller then receives null.
        return null;
    }
}
