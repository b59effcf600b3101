/*
 * Runs a clock that needs three gears placed in it. Each tap on a gear spot while item 18, 19 or
 * 20 is active consumes that item and raises the count saved in state 56. With three gears, update
 * runs an 80-frame animation that turns the gears and clock hands, then drops a key. Tapping the
 * key adds item 21 and sets state 57. redraw derives every angle from the same time counter.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.elements;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Resources;

public class ElementClocks implements IElement {

    /**
     * Length in frames of the run after the third gear. time also drives every rotation angle
     * drawn.
     */
    private static final int ANIMATION_TIME = 80;

    private static final int HIT_GEAR = 0;

    private int x, y;
    private Game game;
    private Level2Resources resources;

    private HitAreasList hitAreasList;
    private boolean keyTaken;
    private boolean keySearched;

    private int gearsCount;
    private int time;

    private ItemDropDown itemKey;

    public ElementClocks(Level2 level, int x, int y) {
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        hitAreasList = new HitAreasList();
        // Both circles share HIT_GEAR, so a tap in either counts as the same gear spot.
        hitAreasList.add(HIT_GEAR, new Point(3, 383),  44);
        hitAreasList.add(HIT_GEAR, new Point(3, 431),  44);

        itemKey = new ItemDropDown(resources.dd_items, 1, 251, 610, 2);

        gearsCount = game.getState(56);
        // Three or more saved gears means the puzzle is done. time is set to the end so the
        // animation does not replay and the hands are drawn at their final angles.
        keySearched = gearsCount > 2;
        if (keySearched) time = ANIMATION_TIME;
        keyTaken = (game.getState(57) == 1);
        if (keySearched && !keyTaken) itemKey.setActiveFast();

    }

    @Override
    public boolean hitTest(int x, int y) {

            int ax = Common.mod((int)(this.x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

            int[] objects = hitAreasList.hitTest(x, y, ax, this.y);

            // The key is tested before the gear spot, so it takes the tap when both could match.
            if (itemKey.hitTest(x, y, ax, this.y)) {
                // key
                game.gameSounds.playSound(game.gameSounds.keyPick);
                keyTaken = true;
                itemKey.setActive(false);
                game.inventory.addItem(21);
                game.setState(57, 1);
                game.saveState();
                return true;
            }

            // Any of the three gear items works, in any order, and each placement uses up
            // whichever one is active.
            if ((game.inventory.activeItem == 18)
                    || (game.inventory.activeItem == 19)
                    || (game.inventory.activeItem == 20)) {

                if (Common.findArrayValue(objects, HIT_GEAR) != -1) {
                    gearsCount++;
                    // The third gear adds the rotate sound on top of the usual click. The
                    // animation itself is started by update seeing the count.
                    if (gearsCount >= 3) {
                        // activate
                        game.gameSounds.playSound(game.gameSounds.rotate);
                    }
                    game.gameSounds.playSound(game.gameSounds.click);
                    game.inventory.removeItem(game.inventory.activeItem);
                    game.setState(56, gearsCount);
                    game.saveState();
                    return true;
                }

            }
        return false;
    }

    @Override
    public void update() {
        // time only advances once three gears are in. The exact frame where it reaches 80 fires
        // the sounds and the key drop. keySearched is not saved separately, since the constructor
        // derives it from the gear count.
        if (time < ANIMATION_TIME) {
            if (gearsCount >= 3) {
                time++;
                if (time == ANIMATION_TIME) {
                    game.gameSounds.playSound(game.gameSounds.clocks);
                    game.gameSounds.playSound(game.gameSounds.keyDropDown);
                    keySearched = true;
                    itemKey.setActive(true);
                }
            }
        }

        itemKey.update();
    }

    @Override
    public void redraw(Canvas canvas, int layer) {

        int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        if (layer == 0) {
            resources.clocks.draw(canvas, ax - 133, y + 73, 0);

            // Gears turn 5 degrees per frame, reaching 400 at the end, and the middle gear turns
            // the opposite way.
            int r = time * 5;
            if (gearsCount > 0) resources.clocks_gear.draw(canvas, ax + 7, y + 447, 0, null, r, null, new PointF(0.5f, 0.5f), 0);
            if (gearsCount > 1) resources.clocks_gear.draw(canvas, ax - 10, y + 408, 0, null, -r, null, new PointF(0.5f, 0.5f), 0);
            if (gearsCount > 2) resources.clocks_gear.draw(canvas, ax + 19, y + 377, 0, null, r, null, new PointF(0.5f, 0.5f), 0);

            resources.clocks_border.draw(canvas, ax - 48, y + 338, 0);

            // The first hand goes from −10 degrees at time 0 to 630 at time 80. The second, at
            // −r/5 + 35, goes from 44 down to −84.
            r = time * 8 - 45;
            int arrowY = 231;
            resources.clocks_arrow.draw(canvas, ax, y + arrowY, 0, null, r + 35, null, new PointF(0.02f, 0.5f), 0);
            resources.clocks_arrow.draw(canvas, ax, y + arrowY, 0, new PointF(0.7f, 1), -r/5 + 35, null, new PointF(0.02f, 0.5f), 0);

        }

        if (layer == 1) {
            // The key is drawn on layer 1 so it appears above the clock.
            itemKey.draw(canvas, ax, y, 10);
        }

    }
}
