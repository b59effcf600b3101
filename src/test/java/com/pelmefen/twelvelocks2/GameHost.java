package com.pelmefen.twelvelocks2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.scenes.IScene;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** Test harness: GameManager with its loop thread paused; tests step frames, touch in game units. */
public class GameHost {
    /** The host started last; its loop thread is stopped when the next one starts. */
    private static GameHost last;

    public GameManager activity;
    public ScenesManager scenes;
    public SettingsManager settings;
    private ActivityController<GameManager> controller;
    private long downTime;

    public static GameHost start() {
        if (last != null) {
            field(last.activity, GameManager.class, "active", false); // ends its loop thread
        }
        registerMedia();
        last = new GameHost();
        last.launch();
        return last;
    }

    /** MediaPlayer.create returns null under Robolectric unless the raw resource's media is known. */
    public static void registerMedia() {
        for (Field f : R.raw.class.getFields()) {
            int id = (int) field(null, R.raw.class, f.getName());
            String uri = "android.resource://com.pelmefen.twelvelocks2/" + id;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        idle(); // lays out GameView, which sets GAME_SCALE and GAME_WIDTH
        controller.pause(); // GameManager's loop stops updating while paused
        try { Thread.sleep(3 * GameManager.SLEEP_TIME); } catch (InterruptedException e) { }
        scenes = (ScenesManager) field(activity, GameManager.class, "scenesManager");
        settings = scenes.settingsManager;
    }

    /** Runs n game-loop ticks. */
    public void step(int n) {
        for (int i = 0; i < n; i++) {
            scenes.update();
            idle();
        }
    }

    /** Steps until the scene code is reached; fails after 2000 ticks. */
    public void stepUntilScene(int code) {
        for (int i = 0; sceneCode() != code; i++) {
            if (i == 2000) throw new AssertionError("scene " + sceneCode() + " never became " + code);
            step(1);
        }
    }

    public IScene scene() { return (IScene) field(scenes, ScenesManager.class, "scene"); }
    public int sceneCode() { return scenes.getSceneCode(); }

    public void tap(float x, float y) { press(x, y); release(x, y); }
    public void press(float x, float y) { downTime = SystemClock.uptimeMillis(); touch(MotionEvent.ACTION_DOWN, x, y); }
    public void move(float x, float y) { touch(MotionEvent.ACTION_MOVE, x, y); }
    public void release(float x, float y) { touch(MotionEvent.ACTION_UP, x, y); }

    /** Press, a move half way and one at the end, release. */
    public void drag(float x1, float y1, float x2, float y2) {
        press(x1, y1);
        move((x1 + x2) / 2, (y1 + y2) / 2);
        move(x2, y2);
        release(x2, y2);
    }

    /** Game units to pixels, through the gameLayout view's touch listener. */
    private void touch(int action, float x, float y) {
        float s = GameManager.GAME_SCALE;
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * s, y * s, 0);
        activity.findViewById(R.id.gameLayout).dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /**
     * Back as the device sends it: key down then key up through the activity's dispatch. The down
     * reaches GameManager.onKeyDown, whose result is returned. On the main menu GameManager hands it
     * to Activity's default handling, which tracks the down and finishes the activity on the up.
     */
    public boolean back() {
        long t = SystemClock.uptimeMillis();
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        idle();
        return handled;
    }

    /** What the GameView shows (robolectric.properties sets native graphics, so real pixels). */
    public Bitmap screen() {
        View view = activity.findViewById(R.id.gameView);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A new activity on the same saved preferences. */
    public void restart() {
        finish();
        launch();
    }

    public void finish() {
        controller.stop().destroy();
        idle();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Reads a private field, or writes it first when a value is given. */
    private static Object field(Object owner, Class<?> type, String name, Object... value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            if (value.length > 0) f.set(owner, value[0]);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
