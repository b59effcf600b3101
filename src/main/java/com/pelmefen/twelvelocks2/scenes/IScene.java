/*
 * Calls through which touches, per-frame updates, drawing, back presses and rewards reach one
 * screen.
 */
package com.pelmefen.twelvelocks2.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A screen run by ScenesManager.
 */
public interface IScene {
    void touch(MotionEvent event);
    void update();
    void redraw(Canvas canvas);
    boolean backPressed();
    void onRewarded();
    boolean isDestroyed();
    void destroy();
}
