package com.pelmefen.twelvelocks2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Starts the game with its own loop thread running until the main menu shows, then saves the
 * screen to main-menu.png in the build directory (target/). Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h640dp-land")
public class StartGame {
    @Test
    public void start() throws Exception {
        GameHost.registerMedia();
        ActivityController<GameManager> controller = Robolectric.buildActivity(GameManager.class).setup();
        GameManager activity = controller.get();
        Field f = GameManager.class.getDeclaredField("scenesManager");
        f.setAccessible(true);
        ScenesManager scenes = (ScenesManager) f.get(activity);

        // Idle the main thread (draws) while the game loop runs; 3 s more once the menu opens.
        long end = System.currentTimeMillis() + 60000;
        while (scenes.getSceneCode() != ScenesManager.INTRO_MAIN && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertEquals(ScenesManager.INTRO_MAIN, scenes.getSceneCode());
        idle(3000);

        View view = activity.findViewById(R.id.gameView);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // -Dbuild.dir reaches the test as a system property; else the build is in target/.
        File file = new File(System.getProperty("build.dir", "target"), "main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
        controller.pause().stop().destroy();
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
