/*
 * Builds level 1 from a tiled backdrop and one ElementDoor, then passes each ILevel call from Game
 * on to them. The door gets empty key and lock arrays, so allUnlocked is true at once and a tap on
 * it completes the level. With no locks, state 3 is never read.
 */
package com.pelmefen.twelvelocks2.scenes.game.level1;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.ElementDoor;
import com.pelmefen.twelvelocks2.scenes.game.common.ILevel;
import com.pelmefen.twelvelocks2.scenes.game.level1.minigames.MiniGameHelp;

/**
 * Level 1 has no puzzles of its own here: the backdrop and the open safe door, which leads out.
 */
public class Level1 implements ILevel {

    /**
     * Returned to Game as the loop length, so the door at x 250 shows again every 3000 units.
     */
    private static final int TOTAL_LENGTH = 3000;

    public Game game;

    private Sprite background;
    private ElementDoor door;

    public Level1(Game game) {
        this.game = game;

        background = new Sprite(game.resourcesManager.getImage(R.drawable.level1_background), 1, 1);
        game.inventory.setItemsSprite(new Sprite(game.resourcesManager.getImage(R.drawable.level1_inventory), 1, 1));

        // No locks, so the door stands open.
        door = new ElementDoor(game, 250, 0, new Sprite(game.resourcesManager.getImage(R.drawable.level1_safe_door), 2, 1), new Sprite[0], new int[0], 3);
    }

    @Override
    public int getTotalLength() {
        return TOTAL_LENGTH;
    }

    @Override
    public void playMusic() {
        game.gameSounds.playMusic(R.raw.music_level_1);
    }

    @Override
    public void openHelp() {
        game.openMiniGame(new MiniGameHelp(game), false);
    }

    @Override
    public void touchElements(int x, int y) {
        door.hitTest(x, y);
    }

    @Override
    public void update() {
        door.update();
    }

    @Override
    public void redraw(Canvas canvas) {
        // The tile offset is -levelX, and the door's screen x is also its x minus levelX, so the
        // backdrop and the door scroll together.
        background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point(-(int)game.levelX, 0));

        // Layer 0 goes before layer 1, as IElement requires. The door draws only in layer 0, so
        // the second call draws nothing.
        door.redraw(canvas, 0);
        door.redraw(canvas, 1);
    }
}
