/*
 * Runs a ghost table with four tap areas: two boxes, the ghost and a capped eye jar. Using item 15
 * on the ghost unlocks the plug (state 28) and starts an 80-frame sequence that reveals the
 * ghost's hands and body, then drops a key; taking it adds item 11 and sets state 30. The eye area
 * opens mini game 2 until the shared eyes-cap model reports completion. After that it hands out
 * two eyes, items 0 and 1, counted in state 32. Tapping the second box can also reveal an item
 * that plays a video ad, flagged in state 65.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.elements;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.EyeAnimation;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemLock;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Resources;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.ModelEyesCap;

public class ElementGhostTable implements IElement {

    private static final int HIT_BOX_1 = 0;
    private static final int HIT_BOX_2 = 1;
    /**
     * The ghost has two circles with this id, so either one counts as a ghost tap.
     */
    private static final int HIT_GHOST = 2;
    private static final int HIT_EYES = 3;

    private int x, y;
    private Level2 level;
    private Game game;
    private Level2Resources resources;

    /**
     * Frame counter that only drives the ghost body's bobbing in redraw.
     */
    private int time;

    // hitboxes
    private HitAreasList hitAreasList;
    private ItemInteractive itemBox1;
    private ItemInteractive itemBox2;
    private ItemLock itemPlug;
    private ItemLock itemCap;

    private ItemDropDown itemKey;

    // animations
    private EyeAnimation[] eyesAnimation;
    /**
     * Each eye gets a random rotation at construction, so the angles differ each time the element
     * is built.
     */
    private int[] eyesRotation;
    private Point[] eyesPosition;

    private ItemDropDown itemAd;

    private ModelEyesCap model;

    /**
     * Counts down from 80 after the plug is used and schedules the ghost reveal steps.
     */
    private int ghostTime;
    private ItemLock ghostHand1;
    private ItemLock ghostHand2;
    private ItemLock ghostBody;

    // keys
    private int eyesTaken;
    private boolean keyTaken;

    public ElementGhostTable(Level2 level, int x, int y) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.game = level.game;
        resources = level.levelResources;
        model = level.modelEyesCap;

        // hitboxes
        hitAreasList = new HitAreasList();
        hitAreasList.add(HIT_BOX_1, new Point(-76, 487),  80);
        hitAreasList.add(HIT_BOX_2, new Point(82, 487),  80);
        hitAreasList.add(HIT_GHOST, new Point(-75, 195),  40);
        hitAreasList.add(HIT_GHOST, new Point(-77, 292),  75);
        hitAreasList.add(HIT_EYES, new Point(82, 292),  75);

        // animation
        time = 0;

        eyesAnimation = new EyeAnimation[9];
        eyesRotation = new int[eyesAnimation.length];
        eyesPosition = new Point[eyesAnimation.length];
        for (int i = 0; i < eyesAnimation.length; i++) {
            eyesAnimation[i] = new EyeAnimation(null);
            eyesRotation[i] = (int)(Math.random() * 360);
        }
        eyesPosition[0] = new Point(46, 263);
        eyesPosition[1] = new Point(81, 318);
        eyesPosition[2] = new Point(80, 247);
        eyesPosition[3] = new Point(113, 260);
        eyesPosition[4] = new Point(80, 283);
        eyesPosition[5] = new Point(44, 300);
        eyesPosition[6] = new Point(117, 297);
        eyesPosition[7] = new Point(57, 342);
        eyesPosition[8] = new Point(106, 342);

        itemKey = new ItemDropDown(resources.dd_items, -67, 194, 610, -1);

        // hitboxes 2
        itemBox1 = new ItemInteractive(resources.ghost_doors);
        itemBox2 = new ItemInteractive(resources.ghost_doors);
        itemPlug = new ItemLock(resources.ghost_plug, 1, game.getState(28) == 1);
        // The cap starts unlocked if the eyes-cap mini game was already completed.
        itemCap = new ItemLock(resources.ghost_cap, 1, model.gameCompleted);

        itemAd = new ItemDropDown(resources.dd_items, 82, 487, 610, 2);

        // ghost
        ghostTime = 0;
        // If the plug was used before, the ghost parts start unlocked, skipping the reveal
        // sequence.
        ghostHand1 = new ItemLock(resources.ghost_hands, 1, itemPlug.unlocked);
        ghostHand2 = new ItemLock(resources.ghost_hands, 1, itemPlug.unlocked);
        ghostBody = new ItemLock(resources.ghost, 1, itemPlug.unlocked);

        eyesTaken = game.getState(32);
        keyTaken = game.getState(30) == 1;
        if (itemPlug.unlocked && !keyTaken) itemKey.setActiveFast();
        // The ad item is restored if it was revealed before.
        if (game.getState(65) == 1) itemAd.setActiveFast();

    }

    @Override
    public boolean hitTest(int x, int y) {

            int ax = Common.mod((int)(this.x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

            int[] objects = hitAreasList.hitTest(x, y, ax, this.y);

            // Tested first. With a loaded video it is shown; otherwise a reload is requested and
            // the item jumps as feedback.
            if (itemAd.hitTest(x, y, ax, this.y)) {
                if (game.scenesManager.videoAdManager.isVideoLoaded(false)) {
                    game.scenesManager.videoAdManager.showVideo(false);
                } else {
                    game.videoAdManager.checkReload(false);
                    game.gameSounds.playSound(game.gameSounds.itemJump);
                    itemAd.jump();
                }
                return true;
            }

            if (Common.findArrayValue(objects, HIT_BOX_1) != -1) {
                game.gameSounds.playSound(game.gameSounds.doorShake);
                itemBox1.shake();
                return true;
            }
            if (Common.findArrayValue(objects, HIT_BOX_2) != -1) {
                game.gameSounds.playSound(game.gameSounds.doorShake);
                itemBox2.shake();
                // The ad item only appears on a box 2 tap while a video is loaded, and the flag is
                // saved so it stays.
                if (!itemAd.isActive()) {
                    if (game.scenesManager.videoAdManager.isVideoLoaded(false)) {
                        game.setState(65, 1);
                        game.saveState();
                        itemAd.setActive(true);
                    } else {
                        game.videoAdManager.checkReload(false);
                    }
                }
                return true;
            }

            // Needs item 15 active and a still-locked plug. Setting ghostTime to 80 starts the
            // reveal that update carries out.
            if (!itemPlug.unlocked && game.inventory.activeItem == 15) {
                if (Common.findArrayValue(objects, HIT_GHOST) != -1) {
                    game.gameSounds.playSound(game.gameSounds.openCap);
                    itemPlug.unlock();
                    ghostTime = 80;
                    game.inventory.removeItem(game.inventory.activeItem);
                    game.setState(28, 1);
                    game.saveState();
                    return true;
                }
            }

            if (Common.findArrayValue(objects, HIT_EYES) != -1) {
                // open mini game
                if (!itemCap.unlocked) {
                    // Id 2 opens the eyes-cap game, which shares level.modelEyesCap with this
                    // element.
                    level.miniGames.openGame(2);
                } else {
                    // take eyes
                    if (eyesTaken < 2) {
                        eyesTaken++;
                        game.gameSounds.playSound(game.gameSounds.itemPick);
                        if (eyesTaken == 1) game.inventory.addItem(0);
                        else game.inventory.addItem(1);
                        game.setState(32, eyesTaken);
                        game.saveState();
                    }
                }
                return true;
            }

            if (itemKey.hitTest(x, y, ax, this.y)) {
                // key
                game.gameSounds.playSound(game.gameSounds.keyPick);
                keyTaken = true;
                itemKey.setActive(false);
                game.inventory.addItem(11);
                game.setState(30, 1);
                game.saveState();
                return true;
            }

        return false;
    }

    @Override
    public void update() {
        time++;

        for (EyeAnimation a : eyesAnimation) a.update();

        if (itemPlug.unlocked) {
            if (ghostTime > 0) {
                ghostTime--;
                // From the plug tap: the first hand shows after 20 frames, the second after 30,
                // the body after 40, and the key drops after 80. The drop is not saved, because
                // reloading with the plug unlocked restores the key anyway.
                if (ghostTime == 60) ghostHand1.unlock();
                if (ghostTime == 50) ghostHand2.unlock();
                if (ghostTime == 40) ghostBody.unlock();
                if (ghostTime == 0) {
                    game.gameSounds.playSound(game.gameSounds.keyDropDown);
                    itemKey.setActive(true);
                }
            }
        }

        // Polls the shared model every update. The cap unlocks on the first update after the mini
        // game is completed, and the sound plays only once, since unlocked then stays true.
        if (!itemCap.unlocked && model.gameCompleted) {
            game.gameSounds.playSound(game.gameSounds.unlock);
            itemCap.unlock();
        }

        itemBox1.update();
        itemBox2.update();
        itemCap.update();
        itemPlug.update();
        itemKey.update();
        itemAd.update();
        ghostBody.update();
        ghostHand1.update();
        ghostHand2.update();
    }

    @Override
    public void redraw(Canvas canvas, int layer) {

        int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        if (layer == 0) {
            itemPlug.draw(canvas, ax - 89, y + 157);
            resources.ghost_table.draw(canvas, ax - 190, y + 180, 0);

            // Once unlocked, the cap is drawn 5 pixels higher.
            itemCap.draw(canvas, ax + 49, y + 204 - (itemCap.unlocked ? 5 : 0));

            // eyes
            for (int i = eyesTaken; i < eyesAnimation.length; i++) {
                resources.ghost_eye.draw(canvas, ax + eyesPosition[i].x, y + eyesPosition[i].y, eyesAnimation[i].getFrame(), null, eyesRotation[i], null, new PointF(0.5f, 0.5f), 0);
            }

            // The body sways ±5 pixels horizontally and ±10 vertically, with the vertical cycle
            // twice as long as the horizontal one.
            ghostBody.draw(canvas, ax - 127 + (int)(5 * Math.cos(time * 0.02)), y + 237 + (int)(10 * Math.sin(time * 0.01)), 0);
            ghostHand1.draw(canvas, ax - 133, y + 296, 0);
            ghostHand2.draw(canvas, ax - 48, y + 286, 1);

            // hitboxes 2
            itemBox1.draw(canvas, ax - 149, y + 404, 0);
            itemBox2.draw(canvas, ax + 6, y + 406, 1);
        }

        if (layer == 1) {
            itemKey.draw(canvas, ax, y, 5);
            itemAd.draw(canvas, ax, y, 9);

            // The ad label is centred 5 pixels above the ad item and drawn only while the item is
            // active.
            if (itemAd.isActive()) {
                game.resourcesManager.defaultFont.singleLineOut(canvas, ax + itemAd.getX(), y + itemAd.getY() - 5, game.resourcesManager.getText(R.string.btn_ad), DrawFont.ALIGN_CENTER, 0.2f);
            }

        }

    }
}
