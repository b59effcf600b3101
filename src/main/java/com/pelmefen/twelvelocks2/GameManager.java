/*
 * Runs the game as one activity. On creation it builds a ScenesManager, hands it to the GameView,
 * sends every touch on the layout to it and starts on the intro logo scene. A background thread
 * then ticks the scene manager about 33 times a second and asks the view to redraw after each
 * tick. The lifecycle callbacks pause, resume and stop that loop through the shared volatile
 * flags, and the back key goes to the current scene first.
 */
package com.pelmefen.twelvelocks2;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class GameManager extends Activity {
    public static int GAME_WIDTH = -1;
    public static final int GAME_HEIGHT = 640;
    /**
     * Frame period in milliseconds. Integer division gives 30, so the loop aims at roughly 33
     * ticks per second.
     */
    public static final int SLEEP_TIME = (1000 / 33);

    public static float GAME_SCALE = 1.0f;

    private ScenesManager scenesManager;
    private GameView gameView;
    private Thread thread;
    /**
     * The loop thread reads this while lifecycle callbacks on the main thread write it, hence
     * volatile. Clearing it ends the loop.
     */
    private volatile boolean active;

    private volatile boolean paused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        paused = false;
        active = true;

        setContentView(R.layout.activity_game);

        gameView = (GameView)findViewById(R.id.gameView);
        scenesManager = new ScenesManager(this);

        gameView.init(scenesManager);

        final RelativeLayout gameLayout = (RelativeLayout)findViewById(R.id.gameLayout);
        gameLayout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent event){
                // Returning true consumes the event, so the later events of the same gesture keep
                // arriving here.
                scenesManager.touch(event);

                return true;
            }
        });

        scenesManager.setScene(ScenesManager.INTRO_LOGO);

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(active){
                    long time = SystemClock.elapsedRealtime();

                    // While paused the loop keeps running and sleeping, but it neither updates nor
                    // redraws.
                    if(!paused){
                        scenesManager.update();
                        gameView.postInvalidate();
                    }

                    // Sleeps for whatever is left of the frame. A 12 ms tick sleeps 18 ms; a 40 ms
                    // tick gives -10, which Math.max clamps to 0 so the next frame starts at once.
                    time = SLEEP_TIME - (SystemClock.elapsedRealtime() - time);
                    try { Thread.sleep(Math.max(0, time)); }
                    catch (InterruptedException e) { Log.d("Thread error", e.toString()); }
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event){
        if(key == KeyEvent.KEYCODE_BACK){
            // On the main intro scene the key falls through to the default Activity handling. On
            // any other scene, the scene decides whether it consumed the key.
            if(scenesManager.getSceneCode() != ScenesManager.INTRO_MAIN){
                return scenesManager.backPressed();
            }
        }

        return super.onKeyDown(key, event);
    }

    @Override
    public void onPause(){
        super.onPause();

        scenesManager.pause();
        paused = true;
    }

    @Override
    public void onResume(){
        super.onResume();

        scenesManager.resume();
        paused = false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        scenesManager.destroy();
        // The loop sees this only after its current sleep and then exits; nothing waits for the
        // thread to finish.
        active = false;
        thread = null;
    }
}
