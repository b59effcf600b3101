package com.pelmefen.twelvelocks2.scenes.introLogo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

/**
 * Logo shown at start: a key slides into the lock and turns, the lock opens and the name fades
 * in, then the main menu follows. A tap skips it.
 */
public class IntroLogo extends SScene{

    /**
     * Timeline in updates (about 33 a second).
     */
    private static final int KEY_IN_START = 10;
    private static final int KEY_IN_END = 40;
    private static final int KEY_TURN_START = 45;
    private static final int KEY_TURN_END = 65;
    private static final int LOGO_FADE_END = 85;
    private static final int LOGO_END = 130;

    /**
     * Keyhole: the lock's centre. The key's tip is placed here.
     */
    private static final int KEYHOLE_Y = 300;

    private SceneResources sceneResources;
    private int time;
    private boolean closing;

    public IntroLogo(ScenesManager sm){
        super(sm);

        sceneResources = new SceneResources(resourcesManager);
        time = 0;
        closing = false;
    }


    @Override
    public void touch(MotionEvent me){
        if(isAnimated())
            return;

        if(swipeController.touch(me) == SwipeController.TOUCH_UP){
            swipeController.resetTouch();
            finish();
        }
    }


    private void finish(){
        if(closing)
            return;

        closing = true;
        close(ScenesCodes.SCENE_INTRO_MAIN);
    }


    /**
     * Where time lies between start and end, clamped to 0..1.
     */
    private float progress(int start, int end){
        return Math.max(0f, Math.min(1f, (float)(time - start) / (end - start)));
    }


    @Override
    public void update(){
        super.update();

        time++;

        if(time == KEY_TURN_END)
            gameSounds.playSound(gameSounds.unlock);

        if(time >= LOGO_END)
            finish();
    }


    @Override
    public void redraw(Canvas canvas){
        canvas.drawColor(Color.WHITE);

        int centerX = GameManager.GAME_WIDTH / 2;

        // The arch lifts 40 units over the 10 updates after the turn.
        int lift = (int)(40 * progress(KEY_TURN_END, KEY_TURN_END + 10));
        sceneResources.shackle.draw(canvas, centerX - sceneResources.shackle.width / 2, KEYHOLE_Y - sceneResources.lock.height / 2 - sceneResources.shackle.height / 2 - lift, 0);
        sceneResources.lock.draw(canvas, centerX - sceneResources.lock.width / 2, KEYHOLE_Y - sceneResources.lock.height / 2, 0);

        // The key comes in from the left, slowing down as it reaches the keyhole, then turns a
        // quarter round about its tip.
        float keyIn = 1f - progress(KEY_IN_START, KEY_IN_END);
        int keyX = centerX - (int)(GameManager.GAME_WIDTH * 0.5f * keyIn * keyIn);
        float angle = 90f * progress(KEY_TURN_START, KEY_TURN_END);
        sceneResources.key.draw(canvas, keyX, KEYHOLE_Y, 0, null, angle, null, new PointF(1f, 0.5f), 0);

        // The name fades in once the lock is open.
        float logoFade = progress(KEY_TURN_END, LOGO_FADE_END);
        if(logoFade > 0)
            sceneResources.logo.draw(canvas, centerX, KEYHOLE_Y + sceneResources.lock.height / 2 + 30, 0, null, 0, null, new PointF(0.5f, 0f), 1f - logoFade);

        super.redraw(canvas);
    }

}
