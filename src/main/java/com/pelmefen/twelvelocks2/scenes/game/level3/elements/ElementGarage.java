/*
 * Runs the garage scene element of level 3: a puzzle with three bottle slots and three pickups,
 * whose progress survives reloads. The constructor registers touch regions as offsets from the
 * element origin and restores all progress from numbered game state slots. `hitTest` handles a tap
 * by checking the key, the decorative items, the pickups and then the slots, in that order, and
 * stops at the first match. `update` advances the item animations, and `redraw` paints everything
 * on layer 1. `hitTest` and `redraw` must compute the same wrapped screen x, or drawn sprites and
 * their touch regions drift apart.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.elements;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3Resources;

public class ElementGarage implements IElement {

    /**
     * Region ids passed to HitAreasList and looked up again in the array its hitTest returns.
     */
    private static final int HIT_BOATLE_1 = 0;
    private static final int HIT_BOATLE_2 = 1;
    private static final int HIT_BOATLE_3 = 2;
    private static final int HIT_BOATLE_RED = 3;
    private static final int HIT_WRENCH = 4;
    private static final int HIT_SHOVEL = 5;

    /**
     * These two ids only make decorative items jump and never change saved state.
     */
    private static final int HIT_STUFF_1 = 6;
    private static final int HIT_STUFF_2 = 7;

    // объект для локализации элемента
    private int x, y;

    // ссылка на элементы движка
    private Game game;
    private Level3Resources resources;

    // список регионов (кликабельных и им подобных)
    private HitAreasList hitAreasList;

    // движимые и подвижные объекты
    private ItemInteractive itemStuff1, itemStuff2;
    private ItemDropDown itemKey;

    /**
     * Each flag mirrors its state slot (31, 34, 35). Once a flag is true, the sprite is no longer
     * drawn and taps on its regions fall through to later checks.
     */
    private boolean boatleRedTaken, wrenchTaken, shovelTaken;
    /**
     * Liquid held by each of the three slots: 0 means empty and 1 to 3 is the liquid number. The
     * values are saved in state slots 36 to 38.
     */
    private int boatles[];
    /**
     * keySearched is set once the puzzle is solved (slot 39), and keyTaken once the key is picked
     * up (slot 40).
     */
    private boolean keySearched, keyTaken;

    public ElementGarage(Level3 level, int x, int y) {
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        // The same id may be added more than once, as the wrench and shovel are. A tap inside any
        // of their areas then reports that id.
        hitAreasList = new HitAreasList();
        hitAreasList.add(HIT_BOATLE_1, new Point(-227, 206), 44);
        hitAreasList.add(HIT_BOATLE_2, new Point(-150, 206), 44);
        hitAreasList.add(HIT_BOATLE_3, new Point(-78, 206), 44);
        hitAreasList.add(HIT_WRENCH, new Point(-5, 225), 30);
        hitAreasList.add(HIT_WRENCH, new Point(46, 216), 37);
        hitAreasList.add(HIT_SHOVEL, new Point(396, 417), 34);
        hitAreasList.add(HIT_SHOVEL, new Point(406, 471), 34);
        hitAreasList.add(HIT_SHOVEL, new Point(420, 541), 50);
        hitAreasList.add(HIT_BOATLE_RED, new Point(-323, 574), 45);
        hitAreasList.add(HIT_STUFF_1, new Point(-73, 571), 40);
        hitAreasList.add(HIT_STUFF_2, new Point(291, 522), 66);

        itemStuff1 = new ItemInteractive(resources.stugg_brick);
        itemStuff2 = new ItemInteractive(resources.stuff_wheel);
        itemKey = new ItemDropDown(resources.dd_items, -150, 240, 610, 1f);

        boatleRedTaken = game.getState(31) == 1;
        wrenchTaken = game.getState(34) == 1;
        shovelTaken = game.getState(35) == 1;
        boatles = new int[3];
        boatles[0] = game.getState(36);
        boatles[1] = game.getState(37);
        boatles[2] = game.getState(38);
        keySearched = game.getState(39) == 1;
        keyTaken = game.getState(40) == 1;

        // A key revealed but not picked up in an earlier session comes back through setActiveFast,
        // not the setActive call used when the puzzle is solved.
        if (keySearched && !keyTaken) {
            itemKey.setActiveFast();
        }
    }

    @Override
    public boolean hitTest(int touchX, int touchY) {
        // вычисляем реальную локацию элемента
       int xx = (int)(x-game.levelX + game.elementsModOffset);
        xx = Common.mod(xx, game.totalLength) - game.elementsModOffset;

        // Holds the ids of all regions under the touch. When regions overlap, the order of the
        // checks below decides which one wins.
        int[] hitArray = hitAreasList.hitTest(touchX, touchY, xx, y);

        // ключ
        if (itemKey.hitTest(touchX, touchY, xx, y)) {
            game.gameSounds.playSound(game.gameSounds.keyPick);
            keyTaken = true;
            itemKey.setActive(false);

            // Saving slot 40 keeps the key from reappearing after a reload.
            game.inventory.addItem(7);
            game.setState(40, 1);
            game.saveState();
            return true;
        }

        if (Common.findArrayValue(hitArray, HIT_STUFF_1) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemJump);
            itemStuff1.jump();
            return true;
        }
        if (Common.findArrayValue(hitArray, HIT_STUFF_2) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemJump);
            itemStuff2.jump();
            return true;
        }

        // красная канистра
        if (!boatleRedTaken && Common.findArrayValue(hitArray, HIT_BOATLE_RED) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemPick);
            boatleRedTaken = true;
            game.inventory.addItem(14);
            game.setState(31, 1);
            game.saveState();
            return true;
        }
        // гаечный ключ
        if (!wrenchTaken && Common.findArrayValue(hitArray, HIT_WRENCH) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemPick);
            wrenchTaken = true;
            game.inventory.addItem(12);
            game.setState(34, 1);
            game.saveState();
            return true;
        }
        // лопата
        if (!shovelTaken && Common.findArrayValue(hitArray, HIT_SHOVEL) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemPick);
            shovelTaken = true;
            game.inventory.addItem(13);
            game.setState(35, 1);
            game.saveState();
            return true;
        }

        // только если ключ не найден
        if (!keySearched) {
            // If several slot regions matched, the last check wins, which is the highest index.
            int boatleNum = -1;
            if (Common.findArrayValue(hitArray, HIT_BOATLE_1) != -1) {
                boatleNum = 0;
            }
            if (Common.findArrayValue(hitArray, HIT_BOATLE_2) != -1) {
                boatleNum = 1;
            }
            if (Common.findArrayValue(hitArray, HIT_BOATLE_3) != -1) {
                boatleNum = 2;
            }

            // одна из пробирок была нажата
            if (boatleNum >= 0) {
                // если при нажатии на пробирку активен любой из трех предметов
                if (game.inventory.activeItem == 14 ||
                        game.inventory.activeItem == 15 ||
                        game.inventory.activeItem == 16) {
                    // и если соответствующая клбирка пуста
                    if (boatles[boatleNum] == 0) {
                        // заполняем ее жидкостью и убираем активный предмет из инвентаря
                        int liquid = (game.inventory.activeItem - 14) + 1;
                        // Maps the active item to a liquid: item 14 gives 1, 15 gives 2 and 16
                        // gives 3. The slot is saved in state slot 36 plus its index. A slot that
                        // is already full ignores a new liquid, but the tap is still consumed.
                        boatles[boatleNum] = liquid;
                        game.gameSounds.playSound(game.gameSounds.click);
                        game.inventory.removeItem(game.inventory.activeItem);
                        game.setState(36 + boatleNum, liquid);

                        // условие победы - всем колам задать нужные значения
                        if (boatles[0] == 1 && boatles[1] == 2 && boatles[2] == 3) {
                            // Reached only when the slots hold liquids 1, 2 and 3 in that order.
                            // The check runs after every fill, so any other arrangement must be
                            // emptied and refilled.
                            keySearched = true;
                            game.gameSounds.playSound(game.gameSounds.complete);
                            itemKey.setActive(true);
                            game.setState(39, 1);
                        }
                        // One save covers both the slot value and the win flag written just above.
                        game.saveState();
                    }
                } else {
                    // пробирка была нажата, но никакая жидкость из инвентаря
                    // не была выбрана. просто отдаем пробирку
                    if (boatles[boatleNum] > 0) {
                        // Gives the liquid back as its item id, so liquid 3 returns 14+3-1 = 16.
                        // Tapping an empty slot with no liquid active changes nothing.
                        game.inventory.addItem(14 + boatles[boatleNum] - 1);
                        boatles[boatleNum] = 0;
                        game.setState(36 + boatleNum, 0);
                        game.saveState();
                    }
                }
                // Any tap on a slot is consumed, even when nothing changed.
                return true;
            }
        }
        return false;
    }


    @Override
    public void update() {
        // Advances animations only; all state changes happen in hitTest.
        itemStuff1.update();
        itemStuff2.update();
        itemKey.update();
    }


    @Override
    public void redraw(Canvas cv, int layer) {

        // вычисляем реальную локацию элемента
        int xx = (int)(x-game.levelX + game.elementsModOffset);
        // Same wrapping as in hitTest, so sprites line up with their touch regions.
        xx = Common.mod(xx, game.totalLength) - game.elementsModOffset;

        switch (layer) {
            case 1:
                // Only layer 1 draws anything; any other layer leaves this element out.
                resources.garage.draw(cv, xx - 440, y + 0, 0);
                if (!boatleRedTaken) {
                    resources.rgb_boatles.draw(cv, xx - 362, y + 527, 0);
                }
                if (!shovelTaken) {
                    resources.shovel.draw(cv, xx + 368, y + 391, 0);
                }
                if (!wrenchTaken) {
                    resources.wrench.draw(cv, xx - 35, y + 193, 0);
                }
                itemStuff1.draw(cv, xx - 120, y + 537, 0);
                itemStuff2.draw(cv, xx + 218, y + 451, 0);
                for (int i = 0; i < boatles.length; ++i) {
                    if (boatles[i] > 0) {
                        // Filled slots are spaced 76 px apart and use frame liquid-1. For example,
                        // slot 2 holding liquid 3 is drawn at xx-268+152 = xx-116 with frame 2.
                        resources.rgb_boatles.draw(cv, xx - 268 + i * 76, y + 153, boatles[i] - 1);
                    }
                }
                itemKey.draw(cv, xx, y, 6);
                break;
        }
    }
}
