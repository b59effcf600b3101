package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class Level2MiniGamesTest {
    private static final int CX = 640;

    private GameHost host;
    private Level2 level;

    /** Opens level 2 (chapter index 1) on the saved states. */
    private Game openLevel() {
        Game game = open(host, 1);
        level = (Level2) field(game, "level");
        return game;
    }

    private int state(int id) {
        return host.settings.getState(1, id);
    }

    /** Turns round (CX, 320) at radius r from angle a1 to a2 in 10 degree steps, a tick each. */
    private void turn(int r, int a1, int a2) {
        int step = a2 > a1 ? 10 : -10;
        float x = CX + (float) (r * Math.cos(Math.toRadians(a1)));
        float y = 320 + (float) (r * Math.sin(Math.toRadians(a1)));
        host.press(x, y);
        for (int a = a1 + step; step > 0 ? a <= a2 : a >= a2; a += step) {
            x = CX + (float) (r * Math.cos(Math.toRadians(a)));
            y = 320 + (float) (r * Math.sin(Math.toRadians(a)));
            host.move(x, y);
            run(host, 1);
        }
        host.release(x, y);
        run(host, 1);
    }

    /** The texts the open scene writes with the default font in one frame. */
    private List<String> textsShown() {
        Game game = game(host);
        DrawFont font = game.resourcesManager.defaultFont;
        List<String> texts = new ArrayList<>();
        game.resourcesManager.defaultFont = new DrawFont(null, "", 0, new int[0], 0, "", "") {
            @Override
            public void textOut(Canvas c, int x, int y, String s, int d, int w, int a, float sc) {
                texts.add(s);
            }
        };
        run(host, 1);
        game.resourcesManager.defaultFont = font;
        return texts;
    }

    @Test
    public void eyesCapOpensAtMinus600AndTheTableThenGivesTheEyes() {
        host = GameHost.start();
        openLevel();
        tapAt(host, 1880 + 82, 292);

        // Only turning toward negative angles counts.
        turn(100, 0, 90);
        assertEquals(0, state(47));
        turn(100, 0, -300);
        int r = state(47);
        assertTrue("rotation " + r, r <= -295 && r >= -305);

        // Holding still under a degree past where the finger went down turns nothing.
        host.press(CX + 100, 320);
        host.move(CX + 100, 321);
        run(host, 20);
        host.release(CX + 100, 321);
        run(host, 1);
        assertEquals(r, state(47));

        // A part turn survives leaving the level.
        host.restart();
        openLevel();
        assertEquals(r, level.modelEyesCap.rotation);
        assertFalse(level.modelEyesCap.gameCompleted);

        tapAt(host, 1880 + 82, 292);
        turn(100, 0, -400);
        assertEquals(1, state(48));
        assertEquals(-600, state(47));
        run(host, 25);
        assertFalse(miniGameOpen(host));

        // The table now hands over an eye instead of opening the cap game.
        tapAt(host, 1880 + 82, 292);
        assertFalse(miniGameOpen(host));
        assertTrue(has(host, 0));
    }

    @Test
    public void wellTakesWaterAtMinus2000AndCompletesBackAtZero() {
        host = GameHost.start();
        openLevel();
        tapAt(host, 2380 + 193, 252);

        // At 0 without water the crank stops and nothing completes.
        turn(190, 45, 45 + 60);
        assertEquals(0, state(49));
        assertEquals(0, state(51));
        assertTrue(miniGameOpen(host));

        turn(190, 45, 45 - 500);
        int r = state(49);
        assertTrue("rotation " + r, r <= -495 && r >= -505);

        host.restart();
        openLevel();
        assertEquals(r, level.modelWell.rotation);
        assertFalse(level.modelWell.waterTaken);

        tapAt(host, 2380 + 193, 252);
        turn(190, 45 + r, 45 - 2040);
        assertEquals(1, state(50));
        assertEquals(-2000, state(49));
        assertEquals(0, state(51));

        turn(190, 45 - 2000, 45 + 40);
        assertEquals(1, state(51));
        assertEquals(0, state(49));
        run(host, 55);
        assertFalse(miniGameOpen(host));

        // The well element now gives the bucket.
        tapAt(host, 2380 + 4, 362);
        assertTrue(has(host, 17));
    }

    @Test
    public void theBookBoxShowsThePaperAndTheBookWithTheKeypadCodes() {
        host = GameHost.start();
        openLevel();
        tapAt(host, 2950 - 125, 280);
        assertEquals(List.of("9714"), textsShown());

        // A tap on the paper keeps it open; one outside closes it.
        host.tap(CX, 320);
        run(host, 1);
        assertTrue(miniGameOpen(host));
        host.tap(CX, 600);
        run(host, 1);
        assertFalse(miniGameOpen(host));

        tapAt(host, 2950 + 90, 272);
        assertEquals(List.of(MiniGameElock2.CODE), textsShown());
    }
}
