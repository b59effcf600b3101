/*
 * Lays out, hit-tests and draws a fixed set of sprite buttons on a scene. The constructor takes
 * one button code per slot, and each slot gets a label, an eased scale, a position and a hidden
 * flag, all indexed alike. A frame's caller runs checkTouch to record at most one pressed slot,
 * then queries it with isButtonClicked or isAnyButtonClicked. It then calls update to ease the
 * scales and redraw to paint the visible buttons. Positions depend on GameManager.GAME_WIDTH, so
 * they are retried on each update until that width is known.
 */
package com.pelmefen.twelvelocks2.misc;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.scenes.SScene;

public class MainControls {
    public static final int NONE = -1;
    public static final int BUTTON_PAUSE = 0;
    public static final int BUTTON_SETTINGS = 1;
    public static final int BUTTON_BACK = 2;
    public static final int BUTTON_NEXT = 3;
    public static final int BUTTON_POLICY = 5;
    public static final int BUTTON_YOUTUBE = 6;
    public static final int BUTTON_INSTAGRAM = 7;
    public static final int BUTTON_GAME_1 = 8;
    public static final int BUTTON_HELP = 9;

    private final int SETTINGS_BUTTON_POSITION = 60;

    private SScene scene;
    private Sprite sprite;
    private int[] buttonsCodes;
    private String[] buttonsLabels;
    private float[] buttonsScale;
    private Point[] buttonsPositions;
    private boolean[] hiddenButtons;
    private int clickedButtonId;
    private boolean positionsInitialized;

    /**
     * A slot's code also serves as the sprite frame in redraw. Only the game, YouTube and
     * Instagram codes get a text label; every other slot keeps a null label and is drawn without
     * text.
     */
    public MainControls(SScene scene, Sprite sprite, int[] buttonsCodes) {
        this.scene = scene;
        this.sprite = sprite;
        this.buttonsCodes = buttonsCodes;
        buttonsLabels = new String[buttonsCodes.length];
        buttonsScale = new float[buttonsCodes.length];
        buttonsPositions = new Point[buttonsCodes.length];
        hiddenButtons = new boolean[buttonsCodes.length];
        for(int i = 0; i < buttonsCodes.length; i++) {
            buttonsScale[i] = 1.0f;
            switch (buttonsCodes[i]) {
                case BUTTON_GAME_1:
                    buttonsLabels[i] = scene.resourcesManager.getText(R.string.btn_game1);
                    break;
                case BUTTON_YOUTUBE:
                    buttonsLabels[i] = scene.resourcesManager.getText(R.string.btn_youtube);
                    break;
                case BUTTON_INSTAGRAM:
                    buttonsLabels[i] = scene.resourcesManager.getText(R.string.btn_instagram);
                    break;
            }
        }
        clickedButtonId = NONE;
        positionsInitialized = false;
        // May leave every position null if the game width is still -1; update retries, and redraw
        // skips null positions meanwhile.
        updatePositions();
    }

    public void reset() {
        clickedButtonId = NONE;
    }

    /**
     * clickedButtonId holds a slot index, not a code, so it is mapped through buttonsCodes before
     * being compared with the requested code.
     */
    public boolean isButtonClicked(int buttonId) {
        int cid = clickedButtonId != NONE ? buttonsCodes[clickedButtonId] : NONE;
        return buttonId == cid;
    }

    public boolean isAnyButtonClicked() {
        return clickedButtonId != NONE;
    }

    /**
     * Applies to every slot holding this code, not only the first.
     */
    public void hideButton(int buttonId, boolean hide) {
        for(int i = 0; i < buttonsPositions.length; i++) {
            if(buttonsCodes[i] == buttonId)
                hiddenButtons[i] = hide;
        }
    }

    /**
     * Clears the previous press on every call, so a press lasts one frame. The 120 by 120 box is
     * passed unchanged for every slot. Hidden or NONE slots never register, and when boxes overlap
     * the highest matching slot index wins.
     */
    public void checkTouch(boolean isTouched, int touchX, int touchY) {
        clickedButtonId = NONE;
        if(isTouched) {
            int w = 120;
            int h = 120;
            for(int i = 0; i < buttonsPositions.length; i++) {
                if(buttonsCodes[i] != NONE && !hiddenButtons[i]) {
                    if (Common.checkButtonCollision(buttonsPositions[i].x, buttonsPositions[i].y, w, h, touchX, touchY)) {
                        clickedButtonId = i;
                    }
                }
            }
        }
    }

    public void update() {
        if(!positionsInitialized)
            updatePositions();

        for(int i = 0; i < buttonsScale.length; i++) {
            // Eases halfway toward the target each call. For example, pressing from 1.0 gives
            // 0.95, then 0.925, and so on toward 0.9; releasing eases back toward 1.0 the same
            // way.
            float s = clickedButtonId == i ? 0.9f : 1.0f;
            buttonsScale[i] = buttonsScale[i] + (s - buttonsScale[i]) * 0.5f;
        }
    }

    /**
     * Positions are assigned by slot index, not by button code, so slots 0 to 2 always land at the
     * pause, settings and back spots. buttonsCodes needs at least three entries.
     */
    private void updatePositions() {
        if(GameManager.GAME_WIDTH != -1) {
            buttonsPositions[BUTTON_PAUSE] = new Point(GameManager.GAME_WIDTH - SETTINGS_BUTTON_POSITION, SETTINGS_BUTTON_POSITION);
            buttonsPositions[BUTTON_SETTINGS] = new Point(SETTINGS_BUTTON_POSITION, 580);
            buttonsPositions[BUTTON_BACK] = new Point(GameManager.GAME_WIDTH - SETTINGS_BUTTON_POSITION, 580);
            if(buttonsPositions.length > 3) {
                // Slot 3 goes below the top-right slot when it holds the help button; otherwise it
                // stacks above the bottom-right slot. With a sprite height of 100 that is y = 165
                // or y = 580 - 112 = 468.
                if(buttonsCodes[3] == BUTTON_HELP)
                    buttonsPositions[3] = new Point(GameManager.GAME_WIDTH - SETTINGS_BUTTON_POSITION, sprite.height + 5 + SETTINGS_BUTTON_POSITION);
                else
                    buttonsPositions[3] = new Point(GameManager.GAME_WIDTH - SETTINGS_BUTTON_POSITION, 580 - (sprite.height + 12));
            }
            // Slot 4 stacks two steps of sprite height plus 12 above y = 580.
            if(buttonsPositions.length > 4)
                buttonsPositions[4] = new Point(GameManager.GAME_WIDTH - SETTINGS_BUTTON_POSITION, 580 - (sprite.height + 12) * 2);
            // Slot 5 uses a larger step of sprite height plus 17, times three.
            if(buttonsPositions.length > 5)
                buttonsPositions[5] = new Point(GameManager.GAME_WIDTH - SETTINGS_BUTTON_POSITION, 580 - (sprite.height + 17) * 3);

            positionsInitialized = true;
        }
    }

    public void redraw(Canvas canvas) {
        for(int i = 0; i < buttonsPositions.length; i++) {
            if(buttonsCodes[i] != NONE && buttonsPositions[i] != null && !hiddenButtons[i]) {
                // Passes the eased scale for both axes, so a pressed button shrinks toward 0.9.
                sprite.draw(canvas, buttonsPositions[i].x, buttonsPositions[i].y, buttonsCodes[i], new PointF(buttonsScale[i], buttonsScale[i]), 0, null, new PointF(0.5f, 0.5f), 0.0f);

                if(buttonsLabels[i] != null) {
                    // The label moves up as the button shrinks: at scale 0.9 the offset is 47 -
                    // round(0.1 * 40) = 43.
                    scene.resourcesManager.defaultFont.textOut(canvas, buttonsPositions[i].x, buttonsPositions[i].y + 47 - Math.round((1.0f - buttonsScale[i]) * 40), buttonsLabels[i], -17, 0, DrawFont.ALIGN_CENTER, 0.25f);
                }
            }
        }
    }
}
