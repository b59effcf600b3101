/*
 * Draws and drives a two-ring ball puzzle in which two circles of ten balls overlap at two spots
 * and each ring is turned by its own button. A press in hitTest picks a button and shrinks it. A
 * release with tap commits the turn to the model and starts a short rotation animation. update
 * eases the button scales, steps rotationTime from 1 down to 0 in steps of 0.2, and closes the
 * mini game once completion has lasted past 50 updates. redraw reads model.balls1 and balls2 and
 * offsets the angles of the ring that turned by rotationTime.
 */
package com.pelmefen.twelvelocks2.scenes.game.level1.minigames;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

public class MiniGameColorBalls extends SMiniGame {
    private Game game;
    private ModelColorBalls model;

    private Sprite background, ballsSprite, buttonsSprite;

    /**
     * buttonsScale is the scale each of the two buttons is drawn at, and buttonsScaleTarget is
     * where it eases to: 0.9 while held, 1 otherwise.
     */
    private float[] buttonsScale;
    private float[] buttonsScaleTarget;
    private int selectedButton;

    /**
     * rotationTime is 1 right after a move and falls to 0; while it is nonzero, new presses are
     * refused. rotatedBalls is the ring (0 or 1) the last move turned.
     */
    private float rotationTime;
    private int rotatedBalls;

    /**
     * Counts updates since the model reported completion.
     */
    private int gameFinishTime;

    public MiniGameColorBalls(Game g, ModelColorBalls m) {
        game = g;
        model = m;

        background = new Sprite(game.resourcesManager.getImage(R.drawable.big_color_balls_bg), 1, 1);
        // Frames are picked by the values stored in model.balls1 and balls2.
        ballsSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_color_balls), 3, 1);
        buttonsSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_color_balls_buttons), 2, 1);

        buttonsScale = new float[2];
        buttonsScaleTarget = new float[buttonsScale.length];
        for (int i = 0; i < buttonsScale.length; i++) {
            buttonsScale[i] = buttonsScaleTarget[i] = 1.f;
        }
    }

    public void update() {
        if (model.gameCompleted) {
            gameFinishTime++;

            if (gameFinishTime > 50) {
                game.closeMiniGame();
            }
        }

        // Each update closes half the remaining gap; from 0.9 toward 1 the scale goes 0.95, 0.975
        // and so on.
        for (int i = 0; i < buttonsScale.length; i++) {
            buttonsScale[i] += (buttonsScaleTarget[i] - buttonsScale[i]) * .5f;
        }

        if (rotationTime > 0) {
            rotationTime -= .2f;
            if (rotationTime < 0) {
                rotationTime = 0;
            }
        }
    }

    /**
     * The return value only says whether the touch lies on the background panel, whatever else
     * happened.
     */
    public boolean hitTest(int tx, int ty, boolean up, boolean tap) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        // While the game is finished or a ring is turning, no new button can be picked. This
        // branch only lets go of a held button, and it commits the move only when tap is set.
        if (model.gameCompleted || up || rotationTime != 0) {
            if (selectedButton != -1) {
                buttonsScaleTarget[selectedButton] = 1.f;

                if (tap) {
                    game.gameSounds.playSound(game.gameSounds.swap1);
                    rotationTime = 1.f;
                    rotatedBalls = selectedButton;
                    model.moveBalls(selectedButton);
                    model.checkGameComplete();

                    if (model.gameCompleted) {
                        game.gameSounds.playSound(game.gameSounds.complete);
                    }
                }
                selectedButton = -1;
            }
        } else {
            // Hit boxes are 140 px squares centred on each button's draw point, (xCenter-112, 339)
            // and (xCenter+125, 339), which are also the centres of the two rings.
            selectedButton = -1;
            for (int i = 0; i < 2; i++) {
                if (Common.checkPointCollision(tx, ty, xCenter + (i == 0 ? -112 : 125) - 70, 339 - 70, 140, 140)) {
                    selectedButton = i;
                    break;
                }
            }

            if (selectedButton != -1) {
                buttonsScaleTarget[selectedButton] = .9f;
            }
        }


        return Common.checkPointCollision(tx, ty, xCenter - 279, 168, background.width, background.height);
    }

    public void redraw(Canvas canvas) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        background.draw(canvas, xCenter - 279, 168, 0);

        for (int i = 0; i < buttonsScale.length; i++) {
            float scale = buttonsScale[i];
            buttonsSprite.draw(canvas,
                    xCenter + (i == 0 ? -112 : 125), 339,
                    i, null, 0, new PointF(scale, scale), new PointF(.5f, .5f), 0);
        }

        // balls shared by both rings are drawn only by the ring that is rotating
        for (int i = 0; i < 10; i++) {
            // Ring 0 circles (xCenter-112, 339) at radius 125, and its slots 0 and 9 land on ring
            // 1's slots 4 and 5. Whichever ring did not turn skips those two, so each shared spot
            // is drawn once.
            if (!(rotatedBalls != 0 && (i == 0 || i == 9))) {
                float rot = rotatedBalls == 0 ? rotationTime : 0;
                // With rot = 1 a ball is drawn one slot back and slides forward as rot falls. For
                // example, slot 0 starts at -18 degrees and ends at 18. Ring 1 adds rot instead,
                // so it turns the other way.
                double angle = 2.0 * Math.PI * (i + .5f - rot) / 10;
                int x = xCenter - 112 + (int) (125 * Math.cos(angle)) - 32;
                int y = (int) (125 * Math.sin(angle)) + 339 - 32;

                ballsSprite.draw(canvas, x, y, model.balls1[i]);
            }

            if (!(rotatedBalls != 1 && (i == 4 || i == 5))) {
                float rot = rotatedBalls == 1 ? rotationTime : 0;
                double angle = 2.0 * Math.PI * (i + .5f + rot) / 10;
                int x = xCenter + 125 + (int) (125 * Math.cos(angle)) - 32;
                int y = (int) (125 * Math.sin(angle)) + 339 - 32;

                ballsSprite.draw(canvas, x, y, model.balls2[i]);
            }
        }
    }
}
