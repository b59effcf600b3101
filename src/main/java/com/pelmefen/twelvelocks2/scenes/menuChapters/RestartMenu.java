/*
 * A modal dialog over the chapter carousel that offers to restart or continue the chosen chapter.
 * MenuChapters calls activate() and then forwards touch, update and redraw here while isActive()
 * is true. touch() tracks which button is pressed through a SwipeController of its own, update()
 * eases the pressed button's scale, and releaseTouch() acts on the press when the finger lifts. A
 * tap outside the panel just closes the dialog.
 */
package com.pelmefen.twelvelocks2.scenes.menuChapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class RestartMenu {
    protected float buttonScale = 0.9f;
    protected MenuChapters main;
    protected SceneResources sceneResources;
    protected ResourcesManager resourcesManager;
    protected SwipeController swipeController;
    protected MainControls mainControls;

    /**
     * Button positions are x offsets from the screen centre and absolute y values, shared by
     * hit-testing and drawing.
     */
    protected Point[] buttonsPositions;
    protected String[] buttonsTitle;
    protected int[] buttonsIcons;
    /**
     * Frame index into menuButtons; a value of 4 makes the button ignore touches.
     */
    protected int[] buttonsColors;
    protected float[] buttonsScale;

    /**
     * Index of the button under the finger, or -1 when none is pressed.
     */
    protected int clickedButton;

    protected boolean active;

    public RestartMenu(MenuChapters main) {
        this.main = main;
        sceneResources = main.sceneResources;
        resourcesManager = main.resourcesManager;
        swipeController = new SwipeController(main.scenesManager.canvasPositions);

        buttonsPositions = new Point[2];
        buttonsTitle = new String[2];
        buttonsIcons = new int[2];
        buttonsColors = new int[2];
        buttonsScale = new float[2];

        buttonsTitle[0] = resourcesManager.getText(R.string.level_restart);
        buttonsPositions[0] = new Point(-100, 330);
        buttonsScale[0] = 1;
        buttonsColors[0] = 2;
        buttonsIcons[0] = 2;

        buttonsTitle[1] = resourcesManager.getText(R.string.level_continue);
        buttonsPositions[1] = new Point(100, 330);
        buttonsScale[1] = 1;
        buttonsColors[1] = 1;
        buttonsIcons[1] = 1;

        clickedButton = -1;
    }

    public void activate() {
        active = true;
        // Opening resets clickedButton and the scales, so a press left over from the last time the
        // dialog was open does not show.
        main.scenesManager.videoAdManager.checkReload(false);
        clickedButton = -1;

        for (int i = 0; i < buttonsScale.length; i++) buttonsScale[i] = 1;
    }

    public void close() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    protected boolean checkButtonCollision(int index, int x, int y) {
        // The hit box has the size of a menuIcons frame and is centred on the button's position.
        return Common.checkPointCollision(x, y,
                GameManager.GAME_WIDTH / 2 + buttonsPositions[index].x - sceneResources.menuIcons.width / 2,
                buttonsPositions[index].y - sceneResources.menuIcons.height / 2,
                sceneResources.menuIcons.width, sceneResources.menuIcons.height);
    }

    public void touch(MotionEvent event) {
        int swipeStatus = swipeController.touch(event);

        // 2: touch released
        if (swipeStatus == SwipeController.TOUCH_UP) {
            if (swipeController.inTouchDistance()) {
                releaseTouch();
            }

            // The press is cleared only after releaseTouch() has read it, so this order must stay.
            clickedButton = -1;
            if (mainControls != null) mainControls.reset();
            swipeController.resetTouch();
        } else {
            // The press is worked out again on every event, and dragging beyond tap distance drops
            // it; if buttons overlapped, the higher index would win.
            clickedButton = -1;

            if (mainControls != null)
                mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);

            if (swipeController.inTouchDistance()) {
                for (int i = 0; i < buttonsPositions.length; i++) {
                    // color 4 marks a disabled button
                    if (buttonsColors[i] != 4) {
                        if (checkButtonCollision(i, swipeController.currentTouchX, swipeController.currentTouchY)) {
                            clickedButton = i;
                        }
                    }
                }
            }
        }
    }

    public void releaseTouch() {
        int centerX = GameManager.GAME_WIDTH / 2;

        // This rectangle must match where redraw() places the panel sprite.
        if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, centerX - 250, 120,
                sceneResources.restartMenu.width, sceneResources.restartMenu.height)) {
            switch (clickedButton) {
                case 0: {
                    // Restart clears the chapter's saved status, marks it started again and saves
                    // before moving to the welcome intro.
                    main.settingsManager.resetStatus(main.settingsManager.level);
                    main.settingsManager.setState(main.settingsManager.level, SettingsManager.STATE_LEVEL_STARTED, 1);
                    main.settingsManager.saveState();

                    main.close(ScenesCodes.SCENE_INTRO_WELCOME);
                    break;
                }
                case 1: {
                    main.close(ScenesCodes.SCENE_GAME);
                    break;
                }
            }

            // A loaded video is shown after any tap inside the panel, even when no button was
            // pressed.
            if (main.scenesManager.videoAdManager.isVideoLoaded(false)) main.scenesManager.videoAdManager.showVideo(false);
        } else {
            close();
        }
    }

    public void update() {
        if (mainControls != null) mainControls.update();

        for (int i = 0; i < buttonsScale.length; i++) {
            float targetScale = clickedButton == i ? 0.9f : 1;
            // Each frame closes half the gap to the target scale, so a pressed button goes 1,
            // 0.95, 0.925 toward 0.9.
            buttonsScale[i] += (targetScale - buttonsScale[i]) * 0.5f;
        }
    }

    protected void drawButtonIcon(Canvas canvas, int centerX, int index) {
        // The 1 px offset and centre pivot keep the icon on the button as both scale by the same
        // factor.
        sceneResources.menuIcons.draw(canvas, centerX + buttonsPositions[index].x + 1, buttonsPositions[index].y + 1, buttonsIcons[index],
                new PointF(buttonsScale[index] * buttonScale, buttonsScale[index] * buttonScale), 0,
                null, new PointF(0.5f, 0.5f), 0);
    }

    protected void drawButtonText(Canvas canvas, int centerX, int index) {
        resourcesManager.defaultFont.textOut(canvas, centerX + buttonsPositions[index].x,
                buttonsPositions[index].y + sceneResources.menuButtons.height / 2 - 15,
                buttonsTitle[index], -15, 0, DrawFont.ALIGN_CENTER, 0.45f);
    }

    public void redraw(Canvas canvas) {
        Paint p = new Paint();
        // setColor with this value also sets alpha to 0, so setAlpha must follow to give the 180
        // dim.
        p.setColor(0x000000);
        p.setAlpha(180);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH * GameManager.GAME_SCALE + 1, GameManager.GAME_HEIGHT * GameManager.GAME_SCALE, p);

        int centerX = GameManager.GAME_WIDTH / 2;

        sceneResources.restartMenu.draw(canvas, centerX - 250, 120, 0);

        resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 170, resourcesManager.getText(R.string.restart_title), DrawFont.ALIGN_CENTER, 0.55f);

        for (int i = 0; i < buttonsPositions.length; i++) {
            sceneResources.menuButtons.draw(canvas, centerX + buttonsPositions[i].x, buttonsPositions[i].y,
                    buttonsColors[i], new PointF(buttonsScale[i] * buttonScale, buttonsScale[i] * buttonScale), 0,
                    null, new PointF(0.5f, 0.5f), 0);

            drawButtonIcon(canvas, centerX, i);
            drawButtonText(canvas, centerX, i);
        }

        if (mainControls != null) mainControls.redraw(canvas);
    }
}
