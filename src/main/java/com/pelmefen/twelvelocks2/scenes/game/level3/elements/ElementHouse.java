package com.pelmefen.twelvelocks2.scenes.game.level3.elements;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.Inventory;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3Resources;

/**
 * House behind a fence, with an electric panel and a box. The gate's keypad (mini-game 0) sets
 * state 7, which opens the gate and drops the blue liquid (item 16; state 7 is its found flag,
 * state 20 its taken flag). The wrench (item 12) opens the panel's door (state 21); then the
 * panel opens the wiring (mini-game 1), and its light shows once the wiring is completed. The
 * house door opens the door bell (mini-game 4) and the box tic-tac-toe (mini-game 2) until their
 * models are completed; then they show open.
 */
public class ElementHouse implements IElement {

    // Hit ids index PROP_GAMES and the props.
    private static final int HIT_GATE = 0;
    private static final int HIT_HOUSE_DOOR = 1;
    private static final int HIT_ELECTRO = 2;
    private static final int HIT_BOX = 3;

    // The mini-game each prop opens.
    private static final int[] PROP_GAMES = {0, 4, 1, 2};

    private Level3 level;
    private int x, y;
    private Game game;
    private Level3Resources resources;
    private HitAreasList hitAreasList;

    // Props that jump, in hit id order.
    private ItemInteractive itemGate, itemHouseDoor, itemElectro, itemBox;
    private ItemInteractive[] props;
    private ItemDropDown itemLiquid;

    private boolean gateOpen, liquidTaken, electroOpen, lightOn, houseDoorOpen, boxOpen;

    public ElementHouse(Level3 level, int x, int y) {
        this.level = level;
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        hitAreasList = new HitAreasList();
        hitAreasList.add(HIT_GATE, new Point(-35, 505), 70);
        hitAreasList.add(HIT_HOUSE_DOOR, new Point(-190, 390), 60);
        hitAreasList.add(HIT_ELECTRO, new Point(165, 440), 80);
        hitAreasList.add(HIT_BOX, new Point(350, 550), 70);

        itemGate = new ItemInteractive(resources.fence_door);
        itemHouseDoor = new ItemInteractive(resources.house_door);
        itemElectro = new ItemInteractive(resources.electro);
        itemBox = new ItemInteractive(resources.box_1);
        props = new ItemInteractive[] {itemGate, itemHouseDoor, itemElectro, itemBox};
        // The liquid falls in the gateway.
        itemLiquid = new ItemDropDown(resources.dd_items, -35, 480, 610, 0.5f);

        // Every puzzle's result is read back, so it shows on load without a sound.
        gateOpen = game.getState(7) == 1;
        liquidTaken = game.getState(20) == 1;
        if (gateOpen && !liquidTaken) {
            itemLiquid.setActiveFast();
        }
        electroOpen = game.getState(21) == 1;
        lightOn = level.modelElectro.gameCompleted;
        houseDoorOpen = level.modelDindon.gameCompleted;
        boxOpen = level.modelTicTacToe.gameCompleted;
    }

    @Override
    public boolean hitTest(int touchX, int touchY) {
        int xx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        int[] hitArray = hitAreasList.hitTest(touchX, touchY, xx, y);

        // The blue liquid.
        if (itemLiquid.hitTest(touchX, touchY, xx, y)) {
            game.gameSounds.playSound(game.gameSounds.itemPick);
            liquidTaken = true;
            itemLiquid.setActive(false);

            game.inventory.addItem(16);
            game.setState(20, 1);
            game.saveState();
            return true;
        }

        if (hitArray.length == 0) {
            return false;
        }
        int hit = hitArray[0];

        // The wrench opens the panel's door and is used up.
        if (hit == HIT_ELECTRO && !electroOpen && game.inventory.activeItem == 12) {
            game.gameSounds.playSound(game.gameSounds.unlock);
            electroOpen = true;
            game.inventory.removeItem(12);
            game.setState(21, 1);
            game.saveState();
            return true;
        }

        // With no item in hand, a puzzle not yet solved opens; the shut panel waits for the wrench.
        boolean[] playable = {!gateOpen, !houseDoorOpen, electroOpen && !lightOn, !boxOpen};
        if (game.inventory.activeItem == Inventory.NONE && playable[hit]) {
            game.gameSounds.playSound(game.gameSounds.click);
            level.miniGames.openGame(PROP_GAMES[hit]);
            return true;
        }

        // Anything else only makes the prop jump.
        game.gameSounds.playSound(game.gameSounds.itemJump);
        props[hit].jump();
        return true;
    }


    @Override
    public void update() {
        // The keypad's state and the models are polled: a puzzle solved in its mini-game shows
        // here with a sound once the mini-game closes.
        if (!gateOpen && game.getState(7) == 1) {
            gateOpen = true;
            game.gameSounds.playSound(game.gameSounds.unlock);
            game.gameSounds.playSound(game.gameSounds.itemDropDown);
            itemLiquid.setActive(true);
        }
        if (!lightOn && level.modelElectro.gameCompleted) {
            lightOn = true;
            game.gameSounds.playSound(game.gameSounds.click);
        }
        if (!houseDoorOpen && level.modelDindon.gameCompleted) {
            houseDoorOpen = true;
            game.gameSounds.playSound(game.gameSounds.doorOpen);
        }
        if (!boxOpen && level.modelTicTacToe.gameCompleted) {
            boxOpen = true;
            game.gameSounds.playSound(game.gameSounds.openCap);
        }

        for (ItemInteractive prop : props) {
            prop.update();
        }
        itemLiquid.update();
    }


    @Override
    public void redraw(Canvas cv, int layer) {

        int xx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        // Doors, the gate and the lid: frame 0 shut, frame 1 open.
        switch (layer) {
            case 0:
                resources.house.draw(cv, xx - 440, y + 120, 0);
                itemHouseDoor.draw(cv, xx - 240, y + 310, houseDoorOpen ? 1 : 0);
                break;
            case 1:
                resources.fence.draw(cv, xx - 460, y + 460, 0);
                itemGate.draw(cv, xx - 110, y + 400, gateOpen ? 1 : 0);
                // The panel's door and light jump with the panel, the lid with the box.
                itemElectro.draw(cv, xx + 90, y + 280, 0);
                resources.electro_door.draw(cv, xx + 100, y + 350 + (int)itemElectro.yOffset, electroOpen ? 1 : 0);
                if (lightOn) {
                    resources.electro_light.draw(cv, xx + 145, y + 290 + (int)itemElectro.yOffset, 0);
                }
                itemBox.draw(cv, xx + 270, y + 510, 0);
                resources.box_1_top.draw(cv, xx + 265, y + 400 + (int)itemBox.yOffset, boxOpen ? 1 : 0);
                // Frame 8 of the shared drop-down sprite is the blue liquid.
                itemLiquid.draw(cv, xx, y, 8);
                break;
        }
    }
}
