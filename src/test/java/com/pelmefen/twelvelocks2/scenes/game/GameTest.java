package com.pelmefen.twelvelocks2.scenes.game;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.scenes.game.common.Inventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    @Test
    public void elementsWrapAroundTheLoop() {
        GameHost host = GameHost.start();
        Game game = open(host, 1);
        assertEquals(3700, game.totalLength);
        // The view starts centred on x 250, the door; the fireplace (3400) sits left of it, wrapped.
        assertEquals(250 - 640, (int) game.levelX);
        assertEquals(640, screenX(game, 250));
        assertEquals(90, screenX(game, 3400));
        // An element far off screen on either side maps into [-800, 2900): shown once at most.
        assertEquals(2900 - 1, screenX(game, 250 + 2259));
        assertEquals(-800, screenX(game, 250 + 2260));
    }

    @Test
    public void playLeaveAndComeBack() {
        GameHost host = GameHost.start();
        Game game = open(host, 1);
        Bitmap screen = host.screen();
        // The door of level 2 in the middle, on the level's backdrop.
        assertEquals(0xff7a4a2a, screen.getPixel(560, 300));
        assertEquals(0xff3a3550, screen.getPixel(300, 300));

        drag(host, 900, 300);
        assertEquals(-390 + 600, (int) game.levelX);
        drag(host, 200, 1200);
        drag(host, 200, 1000);
        // 1800 to the right: the well (2380) shows again at 270 coming round from the far end.
        assertEquals(-390 + 600 - 1800, (int) game.levelX);
        assertEquals(270, screenX(game, 2380));
        assertEquals(0xff7a3a2a, host.screen().getPixel(270, 200));

        // A fling: the level glides on after the finger lifts, and slows down.
        host.press(900, 320);
        host.move(800, 320);
        host.move(780, 320);
        run(host, 1);
        float lifted = game.levelX;
        host.release(780, 320);
        run(host, 5);
        float glide1 = game.levelX - lifted;
        run(host, 60);
        float glide2 = game.levelX - lifted;
        assertTrue(glide1 > 50 && glide2 > glide1 && glide2 < 400);

        // Back button: position and time saved, chapter menu.
        run(host, 100);
        int x = (int) game.levelX;
        host.tap(GameManager.GAME_WIDTH - 60, 60);
        host.stepUntilScene(6);
        assertEquals(Math.floorMod(x, 3700), host.settings.getState(1, 1));
        int time = host.settings.getState(1, 2);
        assertTrue(time > 150);

        // Coming back, in a new run of the app, restores both.
        host.restart();
        game = open(host, 1);
        assertEquals(Math.floorMod(x, 3700), (int) game.levelX);
        assertTrue((Integer) field(game, "gameTime") >= time);

        // The device's back key leaves too, saving the new place.
        drag(host, 900, 500);
        host.back();
        host.stepUntilScene(6);
        assertEquals(Math.floorMod(x + 400, 3700), host.settings.getState(1, 1));
    }

    @Test
    public void inventoryShowsSelectsAndPages() {
        GameHost host = GameHost.start();
        for (int item = 1; item <= 4; item++) host.settings.addInventoryItem(2, item);
        Game game = open(host, 2);

        // The wrench in the garage: the fifth item shows at once in the first cell.
        tapAt(host, 2480 - 5, 225);
        assertTrue(has(host, 12));
        host.tap(440 + 50, 60);
        assertEquals(12, game.inventory.activeItem);
        host.tap(440 + 50, 60);
        assertEquals(Inventory.NONE, game.inventory.activeItem);

        // Right arrow: the next page starts with the first item.
        host.tap(910, 60);
        host.tap(440 + 50, 60);
        assertEquals(1, game.inventory.activeItem);
        host.tap(390, 60);
        host.tap(440 + 50, 60);
        assertEquals(12, game.inventory.activeItem);
    }
}
