/*
 * Shows the three chapters as a horizontal carousel that can be dragged, flung or tapped, with a
 * caption under the centred chapter. touch() turns each gesture into a new targetChapter or a tap
 * handled by releaseTouch(), update() moves the unrounded activeChapter toward that target every
 * frame, and redraw() lays the icons out around activeChapter. Tapping a started, unlocked chapter
 * opens RestartMenu, which then takes over touch(), backPressed() and drawing until it closes.
 * Chapter indices are always clamped to 0..2.
 */
package com.pelmefen.twelvelocks2.scenes.menuChapters;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.AnimatedElement;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class MenuChapters extends SScene {
    public SceneResources sceneResources;
    /**
     * Only the middle slot of the controls bar holds a button (back); -1 leaves the side slots
     * empty.
     */
    private final MainControls mainControls;

    private int targetChapter;   // выбранный уровень
    private float activeChapter; // хранит текущий уровень без округления
    private float swapSpeed;     // скорость смены уровней

    private RestartMenu restartMenu;

    private AnimatedElement textAnimation;

    public MenuChapters(ScenesManager sm) {
        super(sm);
        sceneResources = new SceneResources(resourcesManager);
        mainControls = new MainControls(this, sceneResources.controlsMain, new int[]{-1, MainControls.BUTTON_BACK, -1});
        swipeController = new SwipeController(sm.canvasPositions);

        // Must come after sceneResources is assigned, because RestartMenu copies
        // main.sceneResources in its constructor and would otherwise hold null.
        restartMenu = new RestartMenu(this);
        activeChapter = targetChapter = settingsManager.level;

        textAnimation = new AnimatedElement();
        textAnimation.totalFrames = 3;
        textAnimation.frameSpeed = 0.05f;

        gameSounds.playMusic(R.raw.music_intro);
    }

    @Override
    public void touch(MotionEvent event) {
        if (isAnimated()) return;

        if (restartMenu.isActive()) {
            restartMenu.touch(event);
        } else {
            // While the restart dialog is open this controller gets no events, so the carousel
            // cannot move under it.
            int swipeStatus = swipeController.touch(event);
            // 2: touch released
            if (swipeStatus == SwipeController.TOUCH_UP) {
                // A release within tap distance counts as a tap; anything longer is a drag that
                // ends as a fling.
                if (swipeController.inTouchDistance())
                    releaseTouch();
                else {
                    targetChapter = limitChapterIndex(Math.round(activeChapter));
                    // The last per-event movement, clamped to ±5, becomes the fling speed, e.g. a
                    // final step of 12 px to the right gives 5.
                    swapSpeed = Math.max(-5, Math.min(5, swipeController.currentTouchX - swipeController.lastTouchX));
                }

                // Press and swipe state are cleared on every release, so the next gesture starts
                // fresh.
                mainControls.reset();
                swipeController.resetTouch();
            } else {
                mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);
            }
        }
    }

    private void releaseTouch() {
        // A tap is judged by where it lands: the back button first, then left, right or on the
        // centred icon.
        if (mainControls.isButtonClicked(MainControls.BUTTON_BACK)) {
            close(ScenesCodes.SCENE_INTRO_MAIN);
        } else {
            int halfIconWidth = sceneResources.chaptersIcons.width / 2;

            // The centre icon owns a band of half its width plus 10 px on each side of the
            // midpoint; with a 200 px icon, taps more than 110 px right of centre go to the next
            // chapter.
            if (swipeController.currentTouchX > GameManager.GAME_WIDTH / 2 + halfIconWidth + 10) {
                targetChapter = limitChapterIndex(targetChapter + 1);
            } else if (swipeController.currentTouchX < GameManager.GAME_WIDTH / 2 - halfIconWidth - 10) {
                targetChapter = limitChapterIndex(targetChapter - 1);
            } else {
                // Tapping a locked centred chapter does nothing.
                if (settingsManager.isLevelUnlocked(targetChapter)) {
                    settingsManager.level = targetChapter;

                    // A chapter that was already started opens the restart/continue dialog; an
                    // unstarted one goes to the welcome intro.
                    if (settingsManager.getState(settingsManager.level, SettingsManager.STATE_LEVEL_STARTED) == 1) {
                        boolean levelState = settingsManager.getState(targetChapter, SettingsManager.STATE_LEVEL_STARTED) == 1;

                        if (levelState) {
                            gameSounds.playSound(gameSounds.click);
                            restartMenu.activate();
                        } else {
                            close(ScenesCodes.SCENE_GAME);
                        }
                    } else {
                        close(ScenesCodes.SCENE_INTRO_WELCOME);
                    }
                }
            }
        }
    }

    private int limitChapterIndex(int index) {
        // Three chapters, so indices are held to 0..2; a swipe past either end stays on the end
        // chapter.
        return Math.max(0, Math.min(2, index));
    }

    @Override
    public boolean backPressed() {
        if (isAnimated()) return false;

        if (restartMenu.isActive()) {
            restartMenu.close();
        } else {
            close(ScenesCodes.SCENE_INTRO_MAIN);
        }

        return false;
    }

    @Override
    public void update() {
        super.update();

        textAnimation.updateFramesLoop();

        if (swipeController.startTouchX != -1) {
            // While a finger is down, the carousel follows it directly: each pixel dragged left
            // adds 0.002 chapters, so a 250 px drag shifts half a chapter.
            activeChapter = targetChapter + (swipeController.startTouchX - swipeController.currentTouchX) * 0.002f;
        } else if (Math.abs(swapSpeed) > 0.5f) {
            // The fling halves each frame and moves the carousel against the finger's sign; from 5
            // it runs 2.5, 1.25, 0.625, 0.3125, moving about 0.23 chapters in total.
            swapSpeed *= 0.5f;
            activeChapter -= swapSpeed * 0.05f;
            // Once the fling has died out, the nearest chapter becomes the target so the easing
            // below snaps to it.
            if (Math.abs(swapSpeed) <= 0.5f) targetChapter = limitChapterIndex(Math.round(activeChapter));
        } else activeChapter += (targetChapter - activeChapter) * 0.2f;

        if (restartMenu.isActive()) restartMenu.update();
        mainControls.update();
    }

    @Override
    public void redraw(Canvas canvas) {
        sceneResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point(0, 0));

        // The border width doubles as the spacing between chapters.
        int chX = sceneResources.border.width;
        int px = (GameManager.GAME_WIDTH - chX) / 2;
        int centeredChapter = -1;


        for (int i = 0; i < 3; i++) {
            float centerOffset = chX * (i - activeChapter);
            // The offset from centre is raised to the power 1.12 with its sign kept, so outer
            // icons spread wider than linear: one slot of 200 px lands about 378 px away.
            int x = (int) (px + (Math.pow(Math.abs(centerOffset), 1.12) * (centerOffset > 0 ? 1 : -1)));
            int y = (GameManager.GAME_HEIGHT - sceneResources.border.height) / 2 + 3;

            // Only an icon within 100 px of the centre slot gets a caption. Mid-swipe, centeredChapter can
            // stay -1 and no caption is drawn.
            if (Math.abs(x - px) < 100) centeredChapter = i;

            // Icons fully off screen, beyond a 10 px margin, are skipped.
            if (x > -chX - 10 && x < GameManager.GAME_WIDTH + 10) {
                sceneResources.chaptersIcons.draw(canvas, x + 25, y + 25, i);
                sceneResources.border.draw(canvas, x, y, 0);

                if (!settingsManager.isLevelUnlocked(i)) sceneResources.lock.draw(canvas, x + 95, y + 85, 0);
            }
        }

        if (centeredChapter > -1) {
            if (!settingsManager.isLevelUnlocked(centeredChapter)) {
                resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 520, resourcesManager.getText(R.string.level_locked), DrawFont.ALIGN_CENTER, 0.6f);
            } else {
                boolean levelState = settingsManager.getState(centeredChapter, SettingsManager.STATE_LEVEL_STARTED) == 1;
                if (!levelState) {
                    resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 520, resourcesManager.getText(R.string.level_start), DrawFont.ALIGN_CENTER, 0.6f);
                } else {
                    int time = settingsManager.getState(centeredChapter, SettingsManager.STATE_GAME_TIME);
                    // For a started chapter the caption shows its stored play time in place of
                    // $time.
                    resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 520, resourcesManager.getText(R.string.level_time).replace("$time", Common.secToTime(time)), DrawFont.ALIGN_CENTER, 0.6f);
                }
                int time = settingsManager.getBestTime(centeredChapter);
                // A best time is shown only when one above zero is stored.
                if (time > 0)
                    resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 570, resourcesManager.getText(R.string.level_best_time).replace("$time", Common.secToTime(time)), DrawFont.ALIGN_CENTER, 0.6f);
            }
        }

        resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 40, resourcesManager.getText(R.string.select_level_title), DrawFont.ALIGN_CENTER, 1f);

        mainControls.redraw(canvas);
        // The dialog draws after the carousel and controls so its dimming overlay covers them.
        if (restartMenu.isActive()) restartMenu.redraw(canvas);

        super.redraw(canvas);
    }
}
