package com.pelmefen.twelvelocks2.scenes.game.level2.elements;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Resources;

/**
 * Book box: the paper and the book lying on it open their mini-games (6 and 0), and each of its
 * two doors has a keypad (mini-games 4 and 5). A keypad's code, saved by its mini-game in state 6
 * or 7, opens the door and drops a gear: item 18 behind door 1, item 19 behind door 2. "Gear
 * taken" is kept in states 16 and 17.
 */
public class ElementBookBox implements IElement {

    private static final int HIT_PAPER = 0;
    private static final int HIT_BOOK = 1;
    // Door i's keypad is HIT_ELOCK + i.
    private static final int HIT_ELOCK = 2;

    // Per door: its keypad's mini-game and state, its gear item and the gear's "taken" state.
    private static final int[] ELOCK_GAMES = {4, 5};
    private static final int[] ELOCK_STATES = {6, 7};
    private static final int[] GEAR_ITEMS = {18, 19};
    private static final int[] GEAR_TAKEN_STATES = {16, 17};

    private int x, y;
    private Level2 level;
    private Game game;
    private Level2Resources resources;

    private HitAreasList hitAreasList;
    private ItemInteractive[] doors;
    private boolean[] doorsOpen;
    private ItemDropDown[] gears;

    public ElementBookBox(Level2 level, int x, int y) {
        this.level = level;
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        hitAreasList = new HitAreasList();
        hitAreasList.add(HIT_PAPER, new Point(-125, 280), 40);
        hitAreasList.add(HIT_BOOK, new Point(90, 272), 50);
        hitAreasList.add(HIT_ELOCK, new Point(-100, 450), 45);
        hitAreasList.add(HIT_ELOCK + 1, new Point(100, 450), 45);

        doors = new ItemInteractive[2];
        doorsOpen = new boolean[2];
        gears = new ItemDropDown[2];
        for (int i = 0; i < 2; i++) {
            doors[i] = new ItemInteractive(resources.book_box_doors);
            gears[i] = new ItemDropDown(resources.dd_items, -100 + i * 200, 480, 600, 1 - i * 2);

            // A door opened earlier shows open, with its gear still lying there until taken.
            doorsOpen[i] = game.getState(ELOCK_STATES[i]) == 1;
            if (doorsOpen[i] && game.getState(GEAR_TAKEN_STATES[i]) != 1) gears[i].setActiveFast();
        }
    }

    @Override
    public boolean hitTest(int x, int y) {

        int ax = Common.mod((int)(this.x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        int[] objects = hitAreasList.hitTest(x, y, ax, this.y);

        // The gears lie in front of the doors, so they are tested first.
        for (int i = 0; i < gears.length; i++) {
            if (gears[i].hitTest(x, y, ax, this.y)) {
                game.gameSounds.playSound(game.gameSounds.itemPick);
                gears[i].setActive(false);
                game.inventory.addItem(GEAR_ITEMS[i]);
                game.setState(GEAR_TAKEN_STATES[i], 1);
                game.saveState();
                return true;
            }
        }

        if (Common.findArrayValue(objects, HIT_PAPER) != -1) {
            game.gameSounds.playSound(game.gameSounds.click);
            level.miniGames.openGame(6);
            return true;
        }
        if (Common.findArrayValue(objects, HIT_BOOK) != -1) {
            game.gameSounds.playSound(game.gameSounds.click);
            level.miniGames.openGame(0);
            return true;
        }

        for (int i = 0; i < doors.length; i++) {
            if (Common.findArrayValue(objects, HIT_ELOCK + i) != -1) {
                if (!doorsOpen[i]) {
                    game.gameSounds.playSound(game.gameSounds.click);
                    level.miniGames.openGame(ELOCK_GAMES[i]);
                } else {
                    game.gameSounds.playSound(game.gameSounds.itemJump);
                    doors[i].jump();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void update() {
        for (int i = 0; i < doors.length; i++) {
            // The keypad mini-game saves its state; the door then opens and drops its gear, once.
            if (!doorsOpen[i] && game.getState(ELOCK_STATES[i]) == 1) {
                doorsOpen[i] = true;
                game.gameSounds.playSound(game.gameSounds.itemDropDown);
                gears[i].setActive(true);
            }
            doors[i].update();
            gears[i].update();
        }
    }

    @Override
    public void redraw(Canvas canvas, int layer) {

        int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        if (layer == 0) {
            resources.book_box.draw(canvas, ax - 200, y + 310, 0);

            // The paper and the book lie on top, at a quarter of their mini-game size.
            PointF quarter = new PointF(0.25f, 0.25f);
            resources.paper.draw(canvas, ax - 160, y + 250, 0, quarter, 0, null, null, 0);
            resources.book.draw(canvas, ax + 40, y + 235, 0, quarter, 0, null, null, 0);

            // Each keypad sits on its door and moves with it.
            for (int i = 0; i < doors.length; i++) {
                doors[i].draw(canvas, ax - 190 + i * 200, y + 380, doorsOpen[i] ? 1 : 0);
                (i == 0 ? resources.door_elock_1 : resources.door_elock_2).draw(canvas,
                        ax - 125 + i * 200 + (int)doors[i].xOffset, y + 420 + (int)doors[i].yOffset, 0);
            }
        }

        if (layer == 1) {
            for (int i = 0; i < gears.length; i++) gears[i].draw(canvas, ax, y, i);
        }
    }
}
