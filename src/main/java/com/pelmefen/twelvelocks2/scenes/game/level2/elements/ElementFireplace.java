package com.pelmefen.twelvelocks2.scenes.game.level2.elements;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Resources;

/**
 * Fire with a portrait above it. Eye items 0 and 1 go into the portrait (states 18 and 19); with
 * both in place it opens the reverse mini-game (1), whose completion drops gear 20 ("taken" in
 * state 20). The filled watercan (item 16) puts out the fire (state 21), and the plug (item 15)
 * drops from the ashes ("taken" in state 22).
 */
public class ElementFireplace implements IElement {

    private static final int HIT_PICTURE = 0;
    private static final int HIT_FIRE = 1;

    // Eye item i is placed in state EYE_STATES[i].
    private static final int[] EYE_STATES = {18, 19};
    private static final int GEAR_TAKEN_STATE = 20;
    private static final int FIRE_OUT_STATE = 21;
    private static final int PLUG_TAKEN_STATE = 22;

    private int x, y;
    private Level2 level;
    private Game game;
    private Level2Resources resources;

    private HitAreasList hitAreasList;
    private ItemInteractive itemPicture;
    private ItemInteractive itemFire;
    private ItemDropDown itemGear;
    private ItemDropDown itemPlug;

    private boolean[] eyesPlaced;
    private boolean gearFound;
    private boolean fireOut;

    public ElementFireplace(Level2 level, int x, int y) {
        this.level = level;
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        hitAreasList = new HitAreasList();
        hitAreasList.add(HIT_PICTURE, new Point(0, 260), 110);
        hitAreasList.add(HIT_FIRE, new Point(0, 530), 80);

        itemPicture = new ItemInteractive(resources.pic_2);
        itemFire = new ItemInteractive(resources.fire);
        itemGear = new ItemDropDown(resources.dd_items, 0, 400, 600, 4);
        itemPlug = new ItemDropDown(resources.dd_items, -40, 540, 600, -3);

        eyesPlaced = new boolean[] {game.getState(EYE_STATES[0]) == 1, game.getState(EYE_STATES[1]) == 1};
        // Items found earlier but not taken are shown again, without replaying the drop.
        gearFound = level.modelReverse.gameCompleted;
        if (gearFound && game.getState(GEAR_TAKEN_STATE) != 1) itemGear.setActiveFast();
        fireOut = game.getState(FIRE_OUT_STATE) == 1;
        if (fireOut && game.getState(PLUG_TAKEN_STATE) != 1) itemPlug.setActiveFast();
    }

    @Override
    public boolean hitTest(int x, int y) {

        int ax = Common.mod((int)(this.x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        int[] objects = hitAreasList.hitTest(x, y, ax, this.y);

        // The dropped items lie in front of the fire, so they are tested first.
        if (itemGear.hitTest(x, y, ax, this.y)) return take(itemGear, 20, GEAR_TAKEN_STATE);
        if (itemPlug.hitTest(x, y, ax, this.y)) return take(itemPlug, 15, PLUG_TAKEN_STATE);

        int item = game.inventory.activeItem;

        if (Common.findArrayValue(objects, HIT_PICTURE) != -1) {
            if ((item == 0 || item == 1) && !eyesPlaced[item]) {
                // An eye item goes into its place in the portrait and is used up.
                eyesPlaced[item] = true;
                game.gameSounds.playSound(game.gameSounds.click);
                game.inventory.removeItem(item);
                game.setState(EYE_STATES[item], 1);
                game.saveState();
            } else if (eyesPlaced[0] && eyesPlaced[1] && !level.modelReverse.gameCompleted) {
                game.gameSounds.playSound(game.gameSounds.click);
                level.miniGames.openGame(1);
            } else {
                game.gameSounds.playSound(game.gameSounds.itemJump);
                itemPicture.jump();
            }
            return true;
        }

        if (Common.findArrayValue(objects, HIT_FIRE) != -1) {
            if (!fireOut && item == 16) {
                // The watercan puts the fire out and is used up; the plug drops from the ashes.
                fireOut = true;
                game.gameSounds.playSound(game.gameSounds.water1);
                game.inventory.removeItem(item);
                game.setState(FIRE_OUT_STATE, 1);
                game.saveState();
                itemPlug.setActive(true);
            } else {
                game.gameSounds.playSound(game.gameSounds.itemJump);
                itemFire.jump();
            }
            return true;
        }

        return false;
    }

    /**
     * Picks up a dropped item: it goes into the inventory and is saved as taken.
     */
    private boolean take(ItemDropDown dropped, int item, int takenState) {
        game.gameSounds.playSound(game.gameSounds.itemPick);
        dropped.setActive(false);
        game.inventory.addItem(item);
        game.setState(takenState, 1);
        game.saveState();
        return true;
    }

    @Override
    public void update() {
        // Polls the mini-game model, so the gear drops once, right after completion.
        if (!gearFound && level.modelReverse.gameCompleted) {
            gearFound = true;
            game.gameSounds.playSound(game.gameSounds.itemDropDown);
            itemGear.setActive(true);
        }

        itemPicture.update();
        itemFire.update();
        itemGear.update();
        itemPlug.update();
    }

    @Override
    public void redraw(Canvas canvas, int layer) {

        int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        if (layer == 0) {
            // The placed eyes move with the portrait.
            itemPicture.draw(canvas, ax - 110, y + 120, 0);
            for (int i = 0; i < eyesPlaced.length; i++) {
                if (eyesPlaced[i]) resources.pic_2_eyes.draw(canvas, ax - 55 + i * 70 + (int)itemPicture.xOffset, y + 190 + (int)itemPicture.yOffset, i);
            }

            itemFire.draw(canvas, ax - 120, y + 450, fireOut ? 1 : 0);
        }

        if (layer == 1) {
            itemGear.draw(canvas, ax, y, 2);
            itemPlug.draw(canvas, ax, y, 3);
        }
    }
}
