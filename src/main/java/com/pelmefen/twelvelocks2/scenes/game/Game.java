/*
 * Runs a puzzle level. The constructor builds the resources, inventory, mini-game manager and
 * controls, picks the level class from settingsManager.level, restores saved play time and scroll,
 * and marks the level started. touch() sends taps to the buttons, the active mini-game, the
 * inventory or the level elements, and drags scroll the level with a fling on release. update()
 * advances time, scroll and the save countdown, then runs the mini-game or the level. redraw()
 * copies the scroll into levelX for drawing. Saved state is stored per level through
 * settingsManager, keyed by levelId.
 */
package com.pelmefen.twelvelocks2.scenes.game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;
import com.pelmefen.twelvelocks2.scenes.game.common.ILevel;
import com.pelmefen.twelvelocks2.scenes.game.common.Inventory;
import com.pelmefen.twelvelocks2.scenes.game.common.MiniGameManager;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;
import com.pelmefen.twelvelocks2.scenes.game.common.SceneResources;
import com.pelmefen.twelvelocks2.scenes.game.level1.Level1;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;

public class Game extends SScene {

    public int levelId;
    private ILevel level;

    /**
     * Level width taken from the level itself; the saved scroll position is reduced against it
     * with Common.mod.
     */
    public int totalLength;
    public float levelX;
    /**
     * Live horizontal scroll that update() changes; levelX is its per-frame snapshot read while
     * drawing.
     */
    private float levelBaseX;
    /**
     * Value of levelBaseX at touch down; drags are applied relative to it.
     */
    private float startTouchLevelX;
    private float levelSpeedX;
    /**
     * Save countdown: -1 means idle, 0 means a drag has moved the level and a save is pending, and
     * a positive value counts frames down to the save.
     */
    private int saveLevelXTime;
    public int elementsModOffset;

    public SceneResources sceneResources;
    public Inventory inventory;

    private MiniGameManager miniGameManager;
    public MainControls mainControls;

    private int gameTime;
    private int gameCompleteTime;
    public boolean gameCompleted;

    public Game(ScenesManager scenesManager) {
        super(scenesManager);
        sceneResources = new SceneResources(this);
        inventory = new Inventory(this);
        miniGameManager = new MiniGameManager(this);
        // buttons: back (2) and help (9)
        mainControls = new MainControls(this, sceneResources.controlsMain, new int[] { 2, -1, -1, 9 });

        levelId = settingsManager.level;
        // The level class is chosen by its index in settings: 0, 1 or 2.
        switch(levelId) {
            case 0 : level = new Level1(this); break;
            case 1 : level = new Level2(this); break;
            case 2 : level = new Level3(this); break;
        }

        // state 2: game time, state 1: level x position
        gameTime = getState(SettingsManager.STATE_GAME_TIME);
        levelBaseX = getState(SettingsManager.STATE_LEVEL_X);
        // A stored 0 is treated as no saved position, so the scroll falls back to 250 minus half
        // the game width.
        if (levelBaseX == 0.0) {
            levelBaseX = 250 - GameManager.GAME_WIDTH / 2;
        }

        elementsModOffset = 800;
        levelX = levelBaseX;
        saveLevelXTime = -1;
        totalLength = level.getTotalLength();
        setState(SettingsManager.STATE_LEVEL_STARTED, 1);

        playGameMusic();
    }

    public void playGameMusic() {
        level.playMusic();
    }

    public void touch(MotionEvent ev) {
        // Touches are ignored during the scene transition.
        if (isAnimated()) {
            return;
        }
        int touchEvent = swipeController.touch(ev);

        if (touchEvent == SwipeController.TOUCH_UP) {

            // A release counts as a tap when it is within 100 units of where the press started.
            boolean isTap = swipeController.inTouchDistance();

            // Priority order: back button, help button, active mini-game (which gets both taps and
            // drags), then inventory and level elements for taps, and otherwise a fling.
            if (isTap && mainControls.isButtonClicked(MainControls.BUTTON_BACK)) {
                closeGame();
            } else if (isTap && mainControls.isButtonClicked(MainControls.BUTTON_HELP)) {
                level.openHelp();
            } else if (miniGameManager.isActive()) {
                miniGameManager.hitTest(swipeController.currentTouchX, swipeController.currentTouchY, true, isTap);
            } else if (isTap) {
                boolean inventoryTouched = inventory.hitTest(swipeController.currentTouchX, swipeController.currentTouchY);
                if (!inventoryTouched) {
                    level.touchElements(swipeController.currentTouchX, swipeController.currentTouchY);
                }
            } else {
                // Fling speed is the last per-event x movement clamped to ±20 and then doubled; a
                // final move of 35 units right gives 20, then 40. update() subtracts it, so a
                // rightward fling lowers levelBaseX.
                levelSpeedX = Math.max(-20, Math.min(20, swipeController.currentTouchX - swipeController.lastTouchX));
                levelSpeedX *= 2;
            }

            mainControls.reset();
            // Resetting sets startTouchX back to -1, which stops update() from following the
            // finger and lets the fling run.
            swipeController.resetTouch();

        } else {
            if (touchEvent == SwipeController.TOUCH_DOWN) {
                startTouchLevelX = levelBaseX;
                if (miniGameManager.isActive()) {
                    miniGameManager.hitTest(swipeController.currentTouchX, swipeController.currentTouchY, false, false);
                }
            }
            // Runs for press, move and undefined events, so buttons can track whether the gesture
            // is still a tap.
            mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);
        }
    }

    public void openMiniGame(SMiniGame newMiniGame, boolean playMiniGameMusic) {
        miniGameManager.openGame(newMiniGame, playMiniGameMusic);
    }

    public void closeMiniGame() {
        miniGameManager.closeGame();
    }

    public void onRewarded() {
        super.onRewarded();
        miniGameManager.onRewarded();
    }

    public void update() {

        if (!gameCompleted) {
            // Play time counts update frames and stops once the level is complete.
            gameTime++;
        }

        if (miniGameManager.isActive()) {
            miniGameManager.update();

        } else {

            if (swipeController.startTouchX != -1) {
                // While dragging, scroll follows the finger: moving 30 units right from the start
                // lowers levelBaseX by 30 from startTouchLevelX. Setting the countdown to 0 marks
                // a save as pending.
                levelBaseX = startTouchLevelX + (swipeController.startTouchX - swipeController.currentTouchX);
                saveLevelXTime = 0;
            } else {
                // The fling loses 10% per frame. Below 1 it stops, and a save is scheduled 30
                // frames later if a drag has moved the level since the last save.
                levelSpeedX *= 0.9f;
                levelBaseX -= levelSpeedX;
                if (Math.abs(levelSpeedX) < 1) {
                    levelSpeedX = 0;
                    if (saveLevelXTime == 0) saveLevelXTime = 30;
                }
            }
            // On reaching 0 the counter is dropped to -1, so the save runs once until a drag
            // reschedules it.
            if (saveLevelXTime > 0 && --saveLevelXTime == 0) {
                saveLevelState();
                saveLevelXTime--;
            }
            inventory.update();
            level.update();

            // The completion countdown runs only while no mini-game is open; after 50 frames it
            // flags the finish and closes to the end scene.
            if (gameCompleteTime > 0 && --gameCompleteTime == 0) {
                settingsManager.gameJustFinished = true;
                close(ScenesCodes.SCENE_INTRO_END);
            }
        }

        // The controls and the base transition update on every frame, even while a mini-game is
        // active.
        mainControls.update();
        super.update();
    }

    public void setGameCompleted() {
        gameCompleteTime = 50;
        // Best time and level state are saved at once, before the 50-frame delay ends.
        settingsManager.setBestTime(levelId, gameTime);
        saveLevelState();
    }

    public void redraw(Canvas canvas) {

        // levelX is copied once per frame, so level drawing sees one consistent scroll value.
        levelX = levelBaseX;
        level.redraw(canvas);
        inventory.redraw(canvas);

        miniGameManager.redraw(canvas);
        mainControls.redraw(canvas);

        super.redraw(canvas);
    }

    private void saveLevelState() {
        setState(SettingsManager.STATE_GAME_TIME, gameTime);
        // The scroll is truncated to int and reduced with Common.mod against totalLength before it
        // is stored.
        setState(SettingsManager.STATE_LEVEL_X, Common.mod((int) levelBaseX, totalLength));
        saveState();
    }

    public int getState(int id) {
        return settingsManager.getState(levelId, id);
    }

    public void setState(int id, int val) {
        settingsManager.setState(levelId, id, val);
    }

    public int[] getArrState(int id) {
        return settingsManager.getArrState(levelId, id);
    }

    public void setArrState(int id, int[] val) {
        settingsManager.setArrState(levelId, id, val);
    }

    public void saveState() {
        settingsManager.saveState();
    }

    public boolean backPressed() {
        closeGame();
        return false;
    }

    private void closeGame() {
        // Back is ignored during a transition; otherwise an open mini-game is closed first, and
        // only with none open does the level save and go to the chapters menu.
        if (isAnimated()) {
            return;
        }
        gameSounds.playSound(gameSounds.click);
        if (miniGameManager.isActive()) {
            closeMiniGame();
        } else {
            saveLevelState();
            close(ScenesCodes.SCENE_MENU_CHAPTERS);
        }
    }

}
