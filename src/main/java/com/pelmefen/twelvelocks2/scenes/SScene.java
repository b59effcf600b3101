/*
 * Base class for scenes: it copies the shared managers from ScenesManager, owns a SwipeController
 * and draws a black circle as a transition. The constructor starts the circle at GAME_WIDTH, so it
 * shrinks to reveal the scene. close() records the next scene code and enters the hide state, and
 * update() then grows the circle until it nearly reaches its goal before asking ScenesManager to
 * switch. Subclasses call super.update() and super.redraw() last, so the circle is drawn over
 * their content.
 */
package com.pelmefen.twelvelocks2.scenes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.ad.VideoAdManager;
import com.pelmefen.twelvelocks2.misc.GameSounds;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.misc.SoundsManager;
import com.pelmefen.twelvelocks2.misc.SwipeController;

public class SScene implements IScene {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_HIDE_ANIMATION = 1;

    public ScenesManager scenesManager;

    public SoundsManager soundsManager;
    public ResourcesManager resourcesManager;
    public SwipeController swipeController;
    public VideoAdManager videoAdManager;
    public SettingsManager settingsManager;
    public GameSounds gameSounds;

    protected boolean destroyed;
    protected int state;

    /**
     * Radius of the black transition circle in game units; it is scaled by GAME_SCALE only when
     * drawn.
     */
    private float hideRadius;
    private int nextSceneCode;

    public SScene(ScenesManager scenesManager) {

        this.scenesManager = scenesManager;
        soundsManager = scenesManager.soundsManager;
        resourcesManager = scenesManager.resourcesManager;
        videoAdManager = scenesManager.videoAdManager;
        settingsManager = scenesManager.settingsManager;

        gameSounds = resourcesManager.gameSounds;

        swipeController = new SwipeController(scenesManager.canvasPositions);

        state = STATE_NORMAL;
        hideRadius = GameManager.GAME_WIDTH;
        gameSounds.playSound(gameSounds.swap1);
    }

    public boolean isAnimated() {
        // Also true while the reveal is running: with 20% easing, the radius falls from 1.0 to
        // 0.8, 0.64 and so on times GAME_WIDTH, and drops below 0.30 after six updates (0.8^6 ≈
        // 0.26).
        return state == STATE_HIDE_ANIMATION || hideRadius > GameManager.GAME_WIDTH * 0.30;
    }

    public void onRewarded() {

    }

    public void touch(MotionEvent ev) { }

    public void close(int scene) {
        nextSceneCode = scene;
        startHideScene();
    }

    private void startHideScene() {
        state = STATE_HIDE_ANIMATION;
        gameSounds.playSound(gameSounds.swap2);
    }

    public void update() {

        double goalHideRadius = 0;

        if (state == STATE_HIDE_ANIMATION) {
            goalHideRadius = GameManager.GAME_WIDTH * 0.7f;
        }

        // Exponential easing: each frame closes 20% of the remaining gap, toward 0 normally or
        // toward 0.7 of GAME_WIDTH while hiding.
        hideRadius += (goalHideRadius - hideRadius) * 0.2f;

        // The easing never reaches the goal exactly, so the switch fires once the radius is within
        // 5 units of it.
        if (state == STATE_HIDE_ANIMATION && hideRadius > goalHideRadius - 5) {
            scenesManager.setScene(nextSceneCode);
        }

    }

    public void redraw(Canvas canvas) {

        // The circle is centred at half the game width and y 320 in game units, and every
        // coordinate is multiplied by GAME_SCALE.
        if (hideRadius > 0) {
            Paint p = new Paint();
            p.setColor(Color.BLACK);
            canvas.drawCircle(GameManager.GAME_WIDTH * 0.5f * GameManager.GAME_SCALE, 320 * GameManager.GAME_SCALE, hideRadius * GameManager.GAME_SCALE, p);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean backPressed() {
        return false;
    }
}
