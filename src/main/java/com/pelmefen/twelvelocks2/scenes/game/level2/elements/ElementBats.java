/*
 * Runs a four-bat combination puzzle whose positions are saved in states 38 to 41. hitTest moves a
 * tapped bat's target row one step, wrapping through rows 0 to 3. update eases each bat toward its
 * row and checks the combination only once every bat is at rest. A correct code drops a key,
 * recorded in state 36. Tapping the key adds item 13 and sets state 37.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.elements;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.misc.AnimatedElement;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Resources;

public class ElementBats implements IElement {

    /**
     * Each hit id is also the index into the three bat arrays, and maps to state slot 38 plus that
     * id.
     */
    private static final int HIT_BAT_1 = 0;
    private static final int HIT_BAT_2 = 1;
    private static final int HIT_BAT_3 = 2;
    private static final int HIT_BAT_4 = 3;

    /**
     * Horizontal offsets of the four bats from the element's x. Both the hit circles and the
     * sprites use them, and the sprite is shifted a further 80 left.
     */
    private int[] batsX =  {-223, -75, 76, 223};

    private int x, y;
    private Game game;
    private Level2Resources resources;

    /**
     * batsTargetY holds the chosen row (0 to 3) for each bat, and batsY holds the float row
     * actually drawn, which eases toward it.
     */
    private int[] batsTargetY;
    private float[] batsY;

    // hitboxes
    private HitAreasList hitAreasList;

    private AnimatedElement batsAnimation;
    private ItemDropDown itemKey;

    // keys
    private boolean keyTaken;
    /**
     * Set once the code is solved. From then on bat taps are ignored, and the key is the only
     * thing that reacts.
     */
    private boolean keySearched;

    public ElementBats(Level2 level, int x, int y) {
        this.x = x;
        this.y = y;
        game = level.game;
        resources = level.levelResources;

        batsTargetY = new int[4];
        batsY = new float[4];
        // Rows come from saved state, and batsY is copied from them so a reload shows the bats
        // already in place with no easing.
        batsTargetY[0] = game.getState(38);
        batsTargetY[1] = game.getState(39);
        batsTargetY[2] = game.getState(40);
        batsTargetY[3] = game.getState(41);
        for (int i = 0; i < batsY.length; i++)
            batsY[i] = batsTargetY[i];

        // hitboxes
        hitAreasList = new HitAreasList();
        // Must run after batsY is filled, because each hit circle's y is derived from batsY.
        updateHitAreas();

        batsAnimation = new AnimatedElement();
        batsAnimation.totalFrames = 2;

        itemKey = new ItemDropDown(resources.dd_items, 0, 0, 590, 0);

        keySearched = game.getState(36) == 1;
        keyTaken = game.getState(37) == 1;
        // Code solved earlier but key not yet collected, so the key is restored with setActiveFast
        // and no drop sound.
        if (keySearched && !keyTaken) itemKey.setActiveFast();

    }

    @Override
    public boolean hitTest(int x, int y) {

            // Screen x of the element. Its offset from the level scroll position levelX is wrapped
            // by totalLength, so the element can be found on a looping level.
            int ax = Common.mod((int)(this.x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

            int[] objects = hitAreasList.hitTest(x, y, ax, this.y);

            // Bat taps count only until the code is solved, so the combination cannot be changed
            // afterwards.
            if (!keySearched) {
                if (Common.findArrayValue(objects, HIT_BAT_1) != -1) {
                    game.gameSounds.playSound(game.gameSounds.click);
                    // Row advances by one and wraps, for example row 3 goes to 4 and is reset to
                    // 0. It is saved at once, so the row survives a restart.
                    batsTargetY[0]++;
                    if (batsTargetY[0] > 3) batsTargetY[0] = 0;
                    game.setState(38, batsTargetY[0]);
                    game.saveState();
                    // Returning on the first match means overlapping circles move only the
                    // lowest-numbered bat.
                    return true;
                }
                if (Common.findArrayValue(objects, HIT_BAT_2) != -1) {
                    game.gameSounds.playSound(game.gameSounds.click);
                    batsTargetY[1]++;
                    if (batsTargetY[1] > 3) batsTargetY[1] = 0;
                    game.setState(39, batsTargetY[1]);
                    game.saveState();
                    return true;
                }
                if (Common.findArrayValue(objects, HIT_BAT_3) != -1) {
                    game.gameSounds.playSound(game.gameSounds.click);
                    batsTargetY[2]++;
                    if (batsTargetY[2] > 3) batsTargetY[2] = 0;
                    game.setState(40, batsTargetY[2]);
                    game.saveState();
                    return true;
                }
                if (Common.findArrayValue(objects, HIT_BAT_4) != -1) {
                    game.gameSounds.playSound(game.gameSounds.click);
                    batsTargetY[3]++;
                    if (batsTargetY[3] > 3) batsTargetY[3] = 0;
                    game.setState(41, batsTargetY[3]);
                    game.saveState();
                    return true;
                }
            }

            // Checked after the bats, so a tap that lands on a bat while the code is unsolved
            // never reaches the key.
            if (itemKey.hitTest(x, y, ax, this.y)) {
                // key
                game.gameSounds.playSound(game.gameSounds.keyPick);
                keyTaken = true;
                itemKey.setActive(false);
                game.inventory.addItem(13);
                game.setState(37, 1);
                game.saveState();
                return true;
            }

        return false;
    }

    private void updateHitAreas() {
        // Hit circle centre y is 140 + row × 80 with radius 60. Row 2 gives y = 300, and mid-move
        // rows give positions in between.
        hitAreasList.replace(HIT_BAT_1, new Point(batsX[0], 140 + (int)(batsY[0] * 80)), 60);
        hitAreasList.replace(HIT_BAT_2, new Point(batsX[1], 140 + (int)(batsY[1] * 80)), 60);
        hitAreasList.replace(HIT_BAT_3, new Point(batsX[2], 140 + (int)(batsY[2] * 80)), 60);
        hitAreasList.replace(HIT_BAT_4, new Point(batsX[3], 140 + (int)(batsY[3] * 80)), 60);
    }

    @Override
    public void update() {

        boolean moveFlag = false;
        for (int i = 0; i < batsY.length; i++) {
            // Each update closes 20% of the remaining gap, and stops once within 0.05. Easing from
            // row 0 to 2 gives 0.4, 0.72, 0.976 and so on, so the bat settles near but not exactly
            // on its row.
            if (Math.abs(batsY[i] - batsTargetY[i]) > 0.05f) {
                batsY[i] += (batsTargetY[i] - batsY[i]) * 0.2f;
                moveFlag = true;
            }
        }

        // Hit areas are only rebuilt while something moves. The code is checked only when all bats
        // are at rest, so the key never drops mid-animation.
        if (moveFlag) {
            updateHitAreas();
        } else {
            if (!keySearched) {
                if (checkCode()) {
                    keySearched = true;
                    itemKey.setActive(true);
                    game.gameSounds.playSound(game.gameSounds.keyDropDown);
                    game.setState(36, 1);
                    game.saveState();
                }
            }
        }

        batsAnimation.updateFramesLoop();
        itemKey.update();
    }

    private boolean checkCode() {
        // Joins the four target rows with dashes, left bat to right. Only rows 2, 0, 1, 3 solve
        // it.
        String code = batsTargetY[0] + "-" + batsTargetY[1] + "-" + batsTargetY[2] + "-" + batsTargetY[3];
        return code.equals("2-0-1-3");
    }

    @Override
    public void redraw(Canvas canvas, int layer) {

        int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

        if (layer == 0) {
            for (int i = 0; i < batsY.length; i++) {
                // The sprite is placed relative to the hit circle centre, offset 80 left and 393
                // up. Layer 0 draws the bats and layer 1 draws the key.
                resources.bat.draw(canvas, ax + batsX[i] - 80, y + 140 + (int)(batsY[i] * 80) - 393, 0);
            }
        }

        if (layer == 1) {
            itemKey.draw(canvas, ax, y, 7);
        }

    }
}
