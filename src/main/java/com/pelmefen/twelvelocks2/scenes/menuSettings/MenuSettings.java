/*
 * Runs the settings menu scene, which has three buttons: a sound toggle, a hold-to-reset button
 * and an about link, plus a back control. touch() tracks which button is under the finger in
 * clickedButton and, on finger up, calls releaseTouch() to act on it. update() reads the same
 * clickedButton to ease button scales and to run the reset countdown while the middle button is
 * held. redraw() paints the background, buttons, icons, titles, countdown text, heading and
 * controls from the shared arrays, indexed 0 to 2.
 */
package com.pelmefen.twelvelocks2.scenes.menuSettings;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.AnimatedElement;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class MenuSettings extends SScene {
    private SceneResources sceneResources;
    private MainControls mainControls;
    private AnimatedElement resetProgressTime;
    private Point[] buttonsPositions;
    private String[] buttonsTitle;
    private int[] buttonsIcons;
    private int[] buttonsColors;
    private float[] buttonsScale;

    private int clickedButton;

    private final int BUTTONS_COUNT = 3;

    public MenuSettings(ScenesManager manager) {
        super(manager);

        sceneResources = new SceneResources(resourcesManager);

        mainControls = new MainControls(this, sceneResources.controlsMain, new int[] {-1,MainControls.BUTTON_BACK,-1});

        // The frame counter doubles as the hold timer: with 6 frames, the on-screen countdown runs
        // from 5 at frame 0 down to 0 at frame 5.
        resetProgressTime = new AnimatedElement();
        resetProgressTime.totalFrames = 6;
        resetProgressTime.frameSpeed = 0.03f;

        // Positions are button centres spaced width+10 apart, so the middle one sits at
        // GAME_WIDTH/2. For example, with width 100 and GAME_WIDTH 480, startX is 130 and the
        // centres are 130, 240 and 350.
        final int startX = GameManager.GAME_WIDTH / 2 - sceneResources.menuButtons.width - 10;
        buttonsPositions = new Point[BUTTONS_COUNT];
        for(int i = 0; i < BUTTONS_COUNT; i++) {
            buttonsPositions[i] = new Point(
                    startX + i * (sceneResources.menuButtons.width + 10),
                    320);
        }

        buttonsTitle = new String[BUTTONS_COUNT];
        buttonsTitle[0] = resourcesManager.getText(R.string.settings_sound);
        buttonsTitle[1] = resourcesManager.getText(R.string.settings_reset);
        buttonsTitle[2] = resourcesManager.getText(R.string.settings_about);

        buttonsIcons = new int[BUTTONS_COUNT];
        // The sound icon index follows the current sound state; releaseTouch recomputes it with
        // the same expression after toggling.
        buttonsIcons[0] = soundsManager.getEnabled() ? 4 : 5;
        buttonsIcons[1] = 6;
        buttonsIcons[2] = 7;

        buttonsColors = new int[BUTTONS_COUNT];
        buttonsColors[0] = 3;
        // Colour 4 marks the reset button as unavailable; update() switches it to 4 once a reset
        // has run.
        buttonsColors[1] = settingsManager.resetAllowed() ? 2 : 4;
        buttonsColors[2] = 1;

        buttonsScale = new float[BUTTONS_COUNT];
        buttonsScale[0] = 1;
        buttonsScale[1] = 1;
        buttonsScale[2] = 1;

        // A value of -1 means no menu button is pressed.
        clickedButton = -1;
    }

    /**
     * Converts the stored centre into a top-left box of the button's full size before hit-testing,
     * matching the 0.5,0.5 pivot used when drawing.
     */
    private boolean checkButtonCollision(int index, int tx, int ty) {
        return Common.checkPointCollision(tx, ty,
                buttonsPositions[index].x - sceneResources.menuButtons.width / 2,
                buttonsPositions[index].y - sceneResources.menuButtons.height / 2,
                sceneResources.menuButtons.width, sceneResources.menuButtons.height);
    }

    @Override
    public void touch(MotionEvent event) {
        // Touches are ignored while the scene is animating.
        if (isAnimated()) return;

        final int touch = swipeController.touch(event);

        if (touch == SwipeController.TOUCH_UP) {
            if (swipeController.inTouchDistance()) {
                releaseTouch();
            }

            // After a release, the pressed state and the hold timer are cleared, so the next hold
            // starts counting from zero.
            clickedButton = -1;
            mainControls.reset();
            resetProgressTime.setFrame(0);
            swipeController.resetTouch();

        }
        else {
            mainControls.checkTouch(swipeController.inTouchDistance(),
                    swipeController.currentTouchX, swipeController.currentTouchY);

            // Recomputed on every non-up event, so sliding off a button or past the touch distance
            // deselects it; a later matching index overwrites an earlier one.
            clickedButton = -1;

            // Menu buttons are only hit-tested when no main control has claimed the touch.
            if (swipeController.inTouchDistance() && !mainControls.isAnyButtonClicked()) {
                for ( int i = 0; i < buttonsPositions.length; i++) {
                    if (checkButtonCollision(i, swipeController.currentTouchX, swipeController.currentTouchY))
                        clickedButton = i;
                }
            }
        }
    }

    private void releaseTouch() {
        // The back control takes precedence and returns early, so no menu button action runs on
        // the same release.
        if (mainControls.isButtonClicked(MainControls.BUTTON_BACK)) {
            gameSounds.playSound(gameSounds.click);
            close(ScenesCodes.SCENE_INTRO_MAIN);
            return;
        }

        // The click plays for any menu button, including index 1, which has no release action
        // because its reset happens in update() while held.
        if (clickedButton != -1) {
            gameSounds.playSound(gameSounds.click);
        }

        switch (clickedButton) {
            case 0 :
                soundsManager.setEnabled(!soundsManager.getEnabled());
                gameSounds.playSound(gameSounds.click);
                buttonsIcons[0] = soundsManager.getEnabled() ? 4 : 5;

                // The new sound state is copied into the settings and saved, so it persists.
                settingsManager.soundsEnabled = soundsManager.getEnabled();
                settingsManager.saveState();
                break;

            case 2 :
                close(ScenesCodes.SCENE_INTRO_ABOUT);
                break;

            default: break;
        }
    }

    @Override
    public boolean backPressed() {
        // The back key closes the scene only when it is not animating, and the method always
        // returns false.
        if (!isAnimated()) {
            close(ScenesCodes.SCENE_INTRO_MAIN);
        }

        return false;
    }

    @Override
    public void update() {
        super.update();

        for (int i = 0; i < buttonsScale.length; i++) {
            final float target = clickedButton == i ? 0.9f : 1;
            // Moves each scale halfway toward its target on every update: a pressed button goes 1,
            // 0.95, 0.925 and so on toward 0.9.
            buttonsScale[i] += 0.5f * (target - buttonsScale[i]);
        }

        // Holding the reset button counts down; progress is reset once the last frame is reached
        if (clickedButton == 1) {
            resetProgressTime.updateFramesInc(true);
            // The reset fires only on the last frame and only while resetAllowed() is true.
            if (resetProgressTime.currentFrame == resetProgressTime.totalFrames - 1 &&
                    settingsManager.resetAllowed()) {
                settingsManager.resetStatus();
                buttonsColors[1] = 4;
            }
        }
        else {
            // Releasing or sliding off the reset button rewinds the countdown.
            if (resetProgressTime.currentFrame > 0)
                resetProgressTime.setFrame( 0 );
        }

        mainControls.update();
    }

    @Override
    public void redraw(Canvas c) {
        sceneResources.background.rect(c, 0,0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT,0, new Point(0,0));

        for (int i = 0; i < buttonsPositions.length; i++) {
            final PointF scale = new PointF(buttonsScale[i], buttonsScale[i]);

            sceneResources.menuButtons.draw(c, buttonsPositions[i].x, buttonsPositions[i].y,
                    buttonsColors[i],scale,0, null, new PointF(0.5f,0.5f), 0);

            // The icon is drawn 3 pixels right of and below the button centre, at the same scale.
            sceneResources.menuIcons.draw(c,buttonsPositions[i].x + 3, buttonsPositions[i].y + 3,
                    buttonsIcons[i], scale, 0, null, new PointF(0.5f,0.5f), 0);

            resourcesManager.defaultFont.textOut(c, buttonsPositions[i].x, buttonsPositions[i].y + sceneResources.menuButtons.height / 2 + 5, buttonsTitle[i],0, -15, DrawFont.ALIGN_CENTER, 0.5f);

            // The hold prompt and seconds remaining appear above the reset button only while a
            // reset is allowed.
            if (i == 1 && settingsManager.resetAllowed()) {
                final int seconds = resetProgressTime.totalFrames - resetProgressTime.currentFrame - 1;
                resourcesManager.defaultFont.textOut(c, buttonsPositions[i].x,
                        buttonsPositions[i].y - sceneResources.menuButtons.height / 2 - 70,
                        resourcesManager.getText(R.string.settings_hold) + "\n" + seconds + " " + resourcesManager.getText(R.string.seconds),
                        0, -15, DrawFont.ALIGN_CENTER, 0.5f);
            }
        }

        resourcesManager.defaultFont.singleLineOut(c, GameManager.GAME_WIDTH / 2, 40,
                resourcesManager.getText(R.string.settings_title),
                DrawFont.ALIGN_CENTER, 1);

        mainControls.redraw(c);

        // The base scene draws last, on top of everything this scene painted.
        super.redraw(c);
    }


}
