package com.pelmefen.twelvelocks2.scenes.game.level2;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.ILevel;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.ModelEyesCap;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.ModelReverse;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.ModelWell;

/**
 * Level 2: the door, the bats, the clock, the ghost table, the well, the book box and the
 * fireplace along a loop of TOTAL_LENGTH game units.
 */
public class Level2 implements ILevel {

    /**
     * Long enough that an element is never on screen twice: elements wrap within
     * [-elementsModOffset, TOTAL_LENGTH - elementsModOffset).
     */
    private static final int TOTAL_LENGTH = 3700;

    public Game game;
    public Level2Resources levelResources;
    public Level2MiniGames miniGames;

    public ModelReverse modelReverse;
    public ModelEyesCap modelEyesCap;
    public ModelWell modelWell;

    private Level2Elements elements;

    public Level2(Game game) {
        this.game = game;

        levelResources = new Level2Resources(game);
        game.inventory.setItemsSprite(levelResources.inventory);

        // Models first: the elements read them when they are built.
        modelReverse = new ModelReverse(game);
        modelEyesCap = new ModelEyesCap(game);
        modelWell = new ModelWell(game);
        miniGames = new Level2MiniGames(this);

        createElements();
    }

    /**
     * Builds the elements from the saved states; a help skip builds them again, so that the
     * skipped puzzle shows solved at once.
     */
    public void createElements() {
        // The view starts centred on x 250, in front of the door.
        elements = new Level2Elements(this);
        elements.add(Level2Elements.DOOR, 250, 0);
        elements.add(Level2Elements.BATS, 850, 0);
        elements.add(Level2Elements.CLOCKS, 1420, 0);
        elements.add(Level2Elements.GHOST_TABLE, 1880, 0);
        elements.add(Level2Elements.WELL, 2380, 0);
        elements.add(Level2Elements.BOOK_BOX, 2950, 0);
        elements.add(Level2Elements.FIREPLACE, 3400, 0);
    }

    @Override
    public int getTotalLength() {
        return TOTAL_LENGTH;
    }

    @Override
    public void playMusic() {
        game.gameSounds.playMusic(R.raw.music_level_2);
    }

    @Override
    public void openHelp() {
        miniGames.openGame(7);
    }

    @Override
    public void touchElements(int x, int y) {
        elements.hitTest(x, y);
    }

    @Override
    public void update() {
        elements.update();
    }

    @Override
    public void redraw(Canvas canvas) {
        // The backdrop scrolls with the elements.
        levelResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point(-(int)game.levelX, 0));

        elements.redraw(canvas, 0);
        elements.redraw(canvas, 1);
    }
}
