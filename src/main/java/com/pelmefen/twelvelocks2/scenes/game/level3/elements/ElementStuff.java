/*
 * Runs the level-3 junk-pile element: tapping its cover drops out, one per tap, a fish, a bone,
 * and finally an item that plays a video ad. The constructor registers touch regions relative to
 * the element origin and restores what was revealed or taken from state slots 15 to 18 and 26.
 * `hitTest` checks the falling items before the cover and the decorative items, and each reveal or
 * pickup is written to state and saved at once. `update` advances every animation, and `redraw`
 * paints layer 1 using the same wrapped screen x as `hitTest`.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.elements;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemFly;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3Resources;

public class ElementStuff implements IElement {

    private static final int HIT_COVER = 0;
    private static final int HIT_ITEM_1 = 1;
    private static final int HIT_ITEM_2 = 2;

    // объект для локализации элемента
    private Level3 level;
    private int x, y;

    // ссылка на элементы движка
    private Game game;
    private Level3Resources resources;

    // список регионов (кликабельных и им подобных)
    private HitAreasList hitAreasList;

    // движимые и подвижные объекы
    private ItemFly fly1, fly2;
    private ItemDropDown itemBone, itemFish, itemAd;
    /**
     * "Searched" means the item has dropped out of the cover (slots 15 and 17), and "taken" means
     * it is in the inventory (slots 16 and 18).
     */
    private boolean boneSearched, boneTaken;
    private boolean fishSearched, fishTaken;
    private ItemInteractive item1, item2, itemCover;

    public ElementStuff(Level3 level, int x, int y) {
        this.level = level;
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        hitAreasList = new HitAreasList();
        hitAreasList.add(HIT_COVER, new Point(-55, 350), 80);
        hitAreasList.add(HIT_ITEM_1, new Point(-161, 545), 45);
        hitAreasList.add(HIT_ITEM_2, new Point(182, 566), 43);

        fly1 = new ItemFly(resources.fly);
        fly2 = new ItemFly(resources.fly);
        // All three drop-downs share the same starting offset and third argument. They differ only
        // in the final float.
        itemBone = new ItemDropDown(resources.dd_items, -54, 358, 610, 1f);
        itemFish = new ItemDropDown(resources.dd_items, -54, 358, 610, -1f);
        itemAd = new ItemDropDown(resources.dd_items, -54, 358, 610, 3f);
        item1 = new ItemInteractive(resources.stuff_item_1);
        item2 = new ItemInteractive(resources.stuff_item_2);
        itemCover = new ItemInteractive(resources.stuff_cup);

        boneSearched = game.getState(17) == 1;
        boneTaken = game.getState(18) == 1;
        // An item revealed but not taken earlier is shown again immediately.
        if (boneSearched && !boneTaken) {
            itemBone.setActiveFast();
        }
        fishSearched = game.getState(15) == 1;
        fishTaken = game.getState(16) == 1;
        if (fishSearched && !fishTaken) {
            itemFish.setActiveFast();
        }

        // Slot 26 is only ever set to 1 here and never cleared. Once the ad item has been
        // revealed, it returns on every load.
        if (game.getState(26) == 1) {
            itemAd.setActiveFast();
        }
    }

    @Override
    public boolean hitTest(int touchX, int touchY) {
        // вычисляем реальную локацию элемента
        int xx = (int)(x-game.levelX + game.elementsModOffset);
        xx = Common.mod(xx, game.totalLength) - game.elementsModOffset;

        int[] hitArray = hitAreasList.hitTest(touchX, touchY, xx, y);

        // The ad item is checked first and always consumes the tap. It shows the video when one is
        // loaded; otherwise it requests a reload and jumps as feedback.
        if (itemAd.hitTest(touchX, touchY, xx, y)) {
            if (game.scenesManager.videoAdManager.isVideoLoaded(false)) {
               game.scenesManager.videoAdManager.showVideo(false);
            } else {
                game.videoAdManager.checkReload(false);
                game.gameSounds.playSound(game.gameSounds.itemJump);
                itemAd.jump();
            }
            return true;
        }

        // рыбка
        if (itemFish.hitTest(touchX, touchY, xx, y)) {
            game.gameSounds.playSound(game.gameSounds.itemPick);
            fishTaken = true;
            itemFish.setActive(false);

            game.inventory.addItem(11);
            game.setState(16, 1);
            game.saveState();
            return true;
        }

        // кость
        if (itemBone.hitTest(touchX, touchY, xx, y)) {
            game.gameSounds.playSound(game.gameSounds.itemPick);
            boneTaken = true;
            itemBone.setActive(false);

            game.inventory.addItem(10);
            game.setState(18, 1);
            game.saveState();
            return true;
        }

        // Each cover tap makes the cover jump and reveals at most one thing, in the fixed order
        // fish, bone, ad item. For example, the first tap drops the fish, the second the bone, and
        // the third the ad item if a video is loaded.
        if (Common.findArrayValue(hitArray, HIT_COVER) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemJump);
            itemCover.jump();

            if (!fishSearched) {
                fishSearched = true;
                game.gameSounds.playSound(game.gameSounds.itemDropDown);
                itemFish.setActive(true);
                game.setState(15, 1);
                game.saveState();
            } else if (!boneSearched) {
                boneSearched = true;
                game.gameSounds.playSound(game.gameSounds.itemDropDown);
                itemBone.setActive(true);
                game.setState(17, 1);
                game.saveState();
            } else if (!itemAd.isActive()) {

                if (game.scenesManager.videoAdManager.isVideoLoaded(false)) {
                    game.gameSounds.playSound(game.gameSounds.itemDropDown);
                    game.setState(26, 1);
                    game.saveState();
                    itemAd.setActive(true);
                } else {
                    game.videoAdManager.checkReload(false);
                }
            }
            return true;
        }

        // Decorative items that only jump.
        if (Common.findArrayValue(hitArray, HIT_ITEM_1) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemJump);
            item1.jump();
            return true;
        }
        if (Common.findArrayValue(hitArray, HIT_ITEM_2) != -1) {
            game.gameSounds.playSound(game.gameSounds.itemJump);
            item2.jump();
            return true;
        }
        return false;
    }


    @Override
    public void update() {
        // Advances animations only; all state changes happen in hitTest.
        fly1.update();
        fly2.update();
        itemBone.update();
        itemFish.update();
        itemCover.update();
        itemAd.update();
        item1.update();
        item2.update();
    }


    @Override
    public void redraw(Canvas cv, int layer) {

        // вычисляем реальную локацию элемента
        int xx = (int)(x-game.levelX + game.elementsModOffset);
        // Same wrapping as in hitTest, so sprites line up with their touch regions.
        xx = Common.mod(xx, game.totalLength) - game.elementsModOffset;

        switch (layer) {
            case 1:
                resources.stuff.draw(cv, xx - 222, y + 350, 0);
                itemCover.draw(cv, xx - 154, y + 267, 0);
                item1.draw(cv, xx - 204, y + 486, 0);
                item2.draw(cv, xx + 134, y + 536, 0);
                fly1.draw(cv, xx - 50, y + 277);
                fly2.draw(cv, xx + 96, y + 395);
                itemBone.draw(cv, xx, y, 9);
                itemFish.draw(cv, xx, y, 10);
                itemAd.draw(cv, xx, y, 11);
                // The label reads the ad item's current position each frame, so it follows the
                // drop animation and sits 5 px above the item.
                if (itemAd.isActive()) {
                    game.resourcesManager.defaultFont.singleLineOut(cv, xx+itemAd.getX(), y+itemAd.getY()-5, game.resourcesManager.getText(R.string.btn_ad), DrawFont.ALIGN_CENTER, 0.2f);
                }
                break;
        }
    }
}
