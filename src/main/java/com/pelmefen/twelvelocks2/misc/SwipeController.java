/*
 * Converts Android touch events into game coordinates and tracks one drag gesture: its start
 * point, its current point and the previous x. touch() maps the first pointer through the
 * canvasPositions offset and scale, updates that state and returns one of the TOUCH_* codes. A
 * startTouchX of -1 means no gesture is in progress, and resetTouch() restores that.
 */
package com.pelmefen.twelvelocks2.misc;

import android.view.MotionEvent;

public class SwipeController {

    public boolean touchDown;
    public int startTouchX, startTouchY;
    public int currentTouchX, currentTouchY, lastTouchX;

    public static final int TOUCH_UNDEFINED = 0;
    public static final int TOUCH_DOWN = 1;
    public static final int TOUCH_UP = 2;
    public static final int TOUCH_MOVE = 3;

    private CanvasPositions canvasPositions;

    public SwipeController(CanvasPositions canvasPositions) {
        this.canvasPositions = canvasPositions;
        startTouchX = -1;
        startTouchY = -1;
    }

    public int touch(MotionEvent ev) {

        int touchType = TOUCH_UNDEFINED;

        if (ev.getPointerCount() <= 0) {
            resetTouch();
            return touchType;
        }

        // Screen to game units: with a pointer at screen x 300, canvas x 60 and scale 2, tX is
        // (300 - 60) / 2 = 120; the cast truncates toward zero.
        int tX = (int)((ev.getX(0) - canvasPositions.x) / canvasPositions.scale);
        int tY = (int)((ev.getY(0) - canvasPositions.y) / canvasPositions.scale);

        int action = ev.getActionMasked();

        // Only events whose first pointer has id 0 update state; any other event returns
        // TOUCH_UNDEFINED and leaves the fields as they were.
        if (ev.getPointerId(0)==0) {

            switch (action) {

                case MotionEvent.ACTION_DOWN :
                    startTouchX = tX;
                    startTouchY = tY;
                    currentTouchX = tX;
                    currentTouchY = tY;
                    lastTouchX = tX;
                    touchType = TOUCH_DOWN;
                    break;

                case MotionEvent.ACTION_MOVE :
                    // The previous x is kept so the caller can take the last per-event movement
                    // (currentTouchX - lastTouchX) as a fling speed.
                    lastTouchX = currentTouchX;
                    currentTouchX = tX;
                    currentTouchY = tY;
                    touchType = TOUCH_MOVE;
                    break;

                // A secondary pointer lifting also counts as TOUCH_UP; the start point is not
                // cleared here, so the caller must call resetTouch().
                case MotionEvent.ACTION_POINTER_UP :
                case MotionEvent.ACTION_UP :
                    touchType = TOUCH_UP;
                    break;

            }
        }

        return touchType;
    }

    public boolean inTouchDistance() {
        // A gesture counts as a tap while Common.distance from start to current point is under 100
        // game units.
        return Common.distance(startTouchX, startTouchY, currentTouchX, currentTouchY) < 100;
    }

    public void resetTouch() {
        startTouchX = -1;
        startTouchY = -1;
    }
}
