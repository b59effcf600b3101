/*
 * A keypad lock mini-game with a 3x3 grid of buttons labelled 1 to 9. A press shrinks the button
 * under the finger. A tap release appends that button's digit to the entered code. When the entry
 * equals targetCode, the game sets a state to 1, saves, plays the unlock sound and closes itself
 * about 50 updates later. Subclasses supply the sprites through setupResources and the code, state
 * id and button colour through setupGame, both of which the constructor calls before the button
 * scale arrays exist.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

public class MiniGameElock extends SMiniGame {
    private final int FIELD_SIZE = 3;

    protected Sprite background;
    protected Sprite buttonsSprite;
    protected Sprite lightsSprite;

    private Game game;

    protected String targetCode;
    /**
     * State id that is set to 1 and saved when the code is entered correctly.
     */
    protected int settingsStateId;

    protected int buttonsColor;

    private int selectedButton;
    private float[] buttonsScale;
    private float[] buttonsScaleTarget;

    private boolean gameCompleted;
    /**
     * Counts update calls since the unlock; it drives both the light blink and the automatic
     * close.
     */
    private int gameFinishTime;

    private String enteredCode;

    public MiniGameElock(Game parentGame) {
        game = parentGame;

        setupResources();
        setupGame();

        enteredCode = "";
        gameCompleted = false;

        buttonsScale = new float[FIELD_SIZE*FIELD_SIZE];
        buttonsScaleTarget = new float[buttonsScale.length];
        for (int i=0;i<buttonsScale.length;i++) {
            buttonsScaleTarget[i] = 1.0f;
            buttonsScale[i] = 1.0f;
        }
    }

    protected void setupResources() {
        background = new Sprite(game.resourcesManager.getImage(R.drawable.big_elock_bg), 1, 1);
        // The buttons image has three frames, and buttonsColor picks which one is drawn for every
        // button.
        buttonsSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_elock_buttons), 3, 1);
        lightsSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_elock_lights), 2, 1);
    }

    protected void setupGame() {
        // The defaults leave the target code empty and the state id 0, so a subclass must override
        // this to make a playable lock.
        targetCode = "";
        settingsStateId = 0;
        buttonsColor = 0;
    }

    @Override
    public void update() {
        for (int i=0;i<buttonsScale.length;i++) {
            // Each update moves the scale half the remaining way toward its target, e.g. 1.0
            // toward 0.9 gives 0.95, then 0.925, then 0.9125.
            buttonsScale[i] += (buttonsScaleTarget[i] - buttonsScale[i]) * 0.5f;
        }

        if (gameCompleted) {
            gameFinishTime++;
            // gameFinishTime starts at 0 on unlock, so the close happens on the 51st update after
            // it.
            if (gameFinishTime > 50) game.closeMiniGame(); //close game
        }
    }

    @Override
    public boolean hitTest(int x, int y, boolean up, boolean tap) {
        int centerX = GameManager.GAME_WIDTH / 2;
        // Press phase: pick the button under the point and shrink it. Releases arrive with
        // up set, and presses are ignored once completed.
        if (!gameCompleted && !up) {
            selectedButton = -1;
            for (int i=0;i<FIELD_SIZE;i++) {
                for (int j=0;j<FIELD_SIZE;j++) {
                    // Button (i, j) is a 92 px square at column offset 94*i and row offset 94*j,
                    // so there is a 2 px gap between buttons and at most one can contain the
                    // point.
                    if (Common.checkPointCollision(x,y, centerX-140+94*i, 206+94*j, 92, 92)) {
                        // Row-major index: top row 0..2, middle row 3..5, bottom row 6..8, with
                        // the digit being index+1.
                        selectedButton = j*FIELD_SIZE + i;
                        game.gameSounds.playSound(game.gameSounds.codeClick);
                        // The break leaves only the inner loop, and the outer loop keeps scanning;
                        // that is harmless because buttons do not overlap.
                        break;
                    }
                }
            }

            if (selectedButton != -1) buttonsScaleTarget[selectedButton] = 0.9f;
        } else {
            if (selectedButton != -1) {
                buttonsScaleTarget[selectedButton] = 1.0f;

                if (tap) {
                    enteredCode += String.valueOf(selectedButton+1);
                    // Once the entry is longer than the target, the oldest digit is dropped and
                    // characters 1 to 4 are kept. For example, with a four-digit target, entry
                    // 5123 followed by a tap on 4 becomes 51234, which becomes 1234.
                    if (enteredCode.length() > targetCode.length()) enteredCode = enteredCode.substring(1, 5);

                    if (enteredCode.equals(targetCode)) {
                        // The state is saved right away, so the unlock persists even though the
                        // close only comes 50 updates later.
                        game.setState(settingsStateId, 1);
                        game.saveState();
                        game.gameSounds.playSound(game.gameSounds.codeUnlock);
                        gameCompleted = true;
                        gameFinishTime = 0;
                    }
                }

                selectedButton = -1;
            }
        }

        // Reports whether the point lies on the lock background; the manager closes the game on a
        // tap release outside it.
        return Common.checkPointCollision(x,y, centerX-207, 100, background.width, background.height);
    }

    @Override
    public void redraw(Canvas canvas) {
        int centerX = GameManager.GAME_WIDTH / 2;
        background.draw(canvas, centerX - 207, 100, 0);

        // Light frame 1 shows until the unlock. From then on, (gameFinishTime/2)%2 gives frame 0
        // at t=1, frame 1 at t=2..3, frame 0 at t=4..5, and so on, and after t=10 the light stays
        // on frame 0.
        lightsSprite.draw(canvas, centerX - 28, 115, gameFinishTime > 0 && (gameFinishTime > 10 || (gameFinishTime/2) % 2 == 0) ? 0 : 1);

        for (int i=0;i<FIELD_SIZE;i++) {
            for (int j=0;j<FIELD_SIZE;j++) {
                float scale = buttonsScale[j*FIELD_SIZE + i];
                buttonsSprite.draw(canvas, centerX-140+94*i + 47, 206+94*j + 47, buttonsColor, null, 0, new PointF(scale, scale), new PointF(0.5f, 0.5f), 0);
                game.resourcesManager.defaultFont.textOut(canvas, centerX-140+94*i + 50, 206+94*j + 25, String.valueOf(j*FIELD_SIZE + i + 1), 0, 0, DrawFont.ALIGN_CENTER, 0.7f * scale);
            }
        }
    }
}
