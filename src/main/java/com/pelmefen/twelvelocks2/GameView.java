package com.pelmefen.twelvelocks2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The game's drawing surface. Its height is 640 game units, so its size sets GAME_SCALE and
 * GAME_WIDTH; ScenesManager draws the current scene on it.
 */
public class GameView extends View {
    private ScenesManager scenesManager;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ScenesManager scenesManager) {
        this.scenesManager = scenesManager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        GameManager.GAME_SCALE = h / (float) GameManager.GAME_HEIGHT;
        GameManager.GAME_WIDTH = (int) (w / GameManager.GAME_SCALE);
        scenesManager.setCanvasPositions(0, 0, GameManager.GAME_SCALE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        scenesManager.redraw(canvas);
    }
}
