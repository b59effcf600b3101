/*
 * Runs a 3x3 keypad lock whose buttons, numbered 1 to 9 row by row, must be pressed in the order
 * given by a fixed nine-digit code. A press in hitTest selects and shrinks a button not yet used
 * in the current entry. Releasing it with tap appends its digit and checks it against the code at
 * the same position; a mismatch resets the entry and flashes that button. update counts down the
 * error flash, eases button scales and closes the mini game once completion has lasted past 50
 * updates. redraw marks used buttons and the wrong button, and blinks the light after completion.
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

public class MiniGameInOrderLock extends SMiniGame {
    private final int FIELD_SIZE = 3;

    private Game game;

    private Sprite background, buttonsSprite, lightsSprite;

    /**
     * Digits entered so far; a mismatch clears it, so it only ever holds a correct prefix of the
     * code.
     */
    private String enteredCode;
    private boolean gameCompleted;

    /**
     * errorTime is the number of updates the wrong button keeps its error frame, set to 20 on a
     * mismatch. lastButton is the last committed button, which is the one the error frame marks.
     */
    private int errorTime;
    private float buttonsScale[];
    private float buttonsScaleTarget[];
    private int selectedButton;
    private int lastButton;
    private int gameFinishTime;

    public MiniGameInOrderLock(Game g) {
        game = g;

        background = new Sprite(game.resourcesManager.getImage(R.drawable.big_elock_bg), 1, 1);
        buttonsSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_elock_buttons), 3, 1);
        lightsSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_elock_lights), 2, 1);
        errorTime = 0;

        enteredCode = "";
        gameCompleted = false;

        buttonsScale = new float[FIELD_SIZE * FIELD_SIZE];
        buttonsScaleTarget = new float[FIELD_SIZE * FIELD_SIZE];
        for (int i = 0; i < buttonsScale.length; i++) {
            buttonsScale[i] = buttonsScaleTarget[i] = 1.f;
        }
    }

    public void update() {
        if (gameCompleted) {
            gameFinishTime++;

            if (gameFinishTime > 50) {
                game.closeMiniGame();
            }
        }
        if (errorTime > 0) errorTime--;

        for (int i = 0; i < buttonsScale.length; i++) {
            buttonsScale[i] += (buttonsScaleTarget[i] - buttonsScale[i]) * .5f;
        }
    }

    public boolean hitTest(int tx, int ty, boolean up, boolean tap) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        if (gameCompleted || up) {
            if (selectedButton != -1) {
                buttonsScaleTarget[selectedButton] = 1.f;

                if (tap) {
                    lastButton = selectedButton;
                    enteredCode += String.valueOf(selectedButton + 1);

                    // Only the newest digit is compared, because every earlier one already
                    // matched. For example, after three correct digits the fourth press is checked
                    // against the fourth character only.
                    if (enteredCode.charAt(enteredCode.length() - 1) != "537192846".charAt(enteredCode.length() - 1)) {
                        game.gameSounds.playSound(game.gameSounds.error);
                        errorTime = 20;
                        enteredCode = "";
                    } else {
                        // Completion is stored through game.setState and saved at once.
                        // gameFinishTime restarts at 0 to drive the light blink and the delayed
                        // close.
                        if (enteredCode.equals("537192846")) {
                            game.setState(43, 1);
                            game.saveState();
                            game.gameSounds.playSound(game.gameSounds.codeUnlock);

                            gameCompleted = true;
                            gameFinishTime = 0;
                        }
                    }
                }
                selectedButton = -1;
            }
        } else {
            selectedButton = -1;
            for (int x = 0; x < FIELD_SIZE; x++) {
                for (int y = 0; y < FIELD_SIZE; y++) {
                    if (Common.checkPointCollision(tx, ty,
                            xCenter - 140 + x * 94,
                            206 + y * 94,
                            92, 92)) {
                        // Buttons are indexed row-major (index 3 is row 1, column 0), and the
                        // digit is index + 1. Hit boxes are 92 px on a 94 px pitch, so the 2 px
                        // gaps select nothing.
                        selectedButton = y * FIELD_SIZE + x;

                        // A digit already in the entry cannot be pressed again, so each button
                        // counts once per attempt.
                        if (enteredCode.contains(String.valueOf(selectedButton + 1))) selectedButton = -1;
                        else {
                            // A fresh press cancels the error flash early.
                            errorTime = 0;
                            game.gameSounds.playSound(game.gameSounds.codeClick);
                        }

                        break;
                    }
                }
            }

            if (selectedButton != -1) {
                buttonsScaleTarget[selectedButton] = .9f;
            }
        }


        return Common.checkPointCollision(tx, ty, xCenter - 207, 100, background.width, background.height);
    }

    public void redraw(Canvas canvas) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        background.draw(canvas, xCenter - 207, 100, 0);

        // Frame 1 shows until completion. After that the light alternates every two updates
        // (gameFinishTime 1 gives frame 0, 2 and 3 give frame 1, 4 and 5 give frame 0) and stays
        // on frame 0 after 10.
        lightsSprite.draw(canvas,
                xCenter - 28, 115,
                gameFinishTime > 0 && (gameFinishTime > 10 || gameFinishTime / 2 % 2 == 0) ? 0 : 1);

        for (int x = 0; x < FIELD_SIZE; x++) {
            for (int y = 0; y < FIELD_SIZE; y++) {
                int buttonIndex = y * FIELD_SIZE + x;
                float scale = buttonsScale[buttonIndex];
                int state = 0;

                // The error frame (2) overrides the used frame (1) for the wrongly pressed button.
                if (buttonIndex == lastButton && errorTime > 0) {
                    state = 2;
                } else {
                    if (enteredCode.contains(String.valueOf(buttonIndex + 1))) state = 1;
                }

                // Adding 47, half the 94 px pitch, places the centred sprite in the middle of its
                // hit box.
                buttonsSprite.draw(canvas,
                        xCenter - 140 + x * 94 + 47,
                        206 + y * 94 + 47,
                        state, null, 0, new PointF(scale, scale), new PointF(.5f, .5f), 0);
            }
        }
    }
}
