package com.pelmefen.twelvelocks2.scenes.game.level2;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementBats;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementClocks;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementGhostTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class Level2Test {

    /** Counts interstitials shown, passing every callback on to the game's listener. */
    public static int[] countInterstitials() throws Exception {
        Field f = IronSource.class.getDeclaredField("interstitialListener");
        f.setAccessible(true);
        InterstitialListener game = (InterstitialListener) f.get(null);
        int[] opened = {0};
        IronSource.setInterstitialListener((InterstitialListener) Proxy.newProxyInstance(
                InterstitialListener.class.getClassLoader(), new Class<?>[] {InterstitialListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onInterstitialAdOpened")) opened[0]++;
                    return method.invoke(game, args);
                }));
        return opened;
    }

    /** Turns the mini-game handle round (cx, 320) from angle a1 to a2 in 20 degree steps, a tick each. */
    private static void turn(GameHost host, int r, int a1, int a2) {
        int cx = 640, step = a2 > a1 ? 20 : -20;
        host.press(cx + (float) (r * Math.cos(Math.toRadians(a1))), 320 + (float) (r * Math.sin(Math.toRadians(a1))));
        float x = 0, y = 0;
        for (int a = a1 + step; step > 0 ? a <= a2 : a >= a2; a += step) {
            x = cx + (float) (r * Math.cos(Math.toRadians(a)));
            y = 320 + (float) (r * Math.sin(Math.toRadians(a)));
            host.move(x, y);
            run(host, 1);
        }
        host.release(x, y);
    }

    @Test
    public void level2Puzzles() throws Exception {
        GameHost host = GameHost.start();
        // Gears and the plug: no element gives them.
        for (int item : new int[] {18, 19, 20, 15}) host.settings.addInventoryItem(1, item);
        open(host, 1);

        // Bats to 2-0-1-3: each tap lowers a bat one step.
        int[] batX = {-223, -75, 76, 223};
        int[] code = {2, 0, 1, 3};
        for (int b = 0; b < 4; b++) {
            for (int t = 0; t < code[b]; t++) {
                tapAt(host, 850 + batX[b], 140 + t * 80);
                run(host, 30);
            }
        }
        run(host, 1);
        assertEquals(1, host.settings.getState(1, 36));
        pick(host, 850, element(host, ElementBats.class), "itemKey");
        assertTrue(has(host, 13));

        // Three gears in the clock.
        for (int gear = 18; gear <= 20; gear++) {
            select(host, gear);
            tapAt(host, 1420 + 3, 383);
        }
        assertFalse(has(host, 18) || has(host, 19) || has(host, 20));
        run(host, 80);
        pick(host, 1420, element(host, ElementClocks.class), "itemKey");
        assertTrue(has(host, 21));

        // The plug on the ghost.
        Object table = element(host, ElementGhostTable.class);
        select(host, 15);
        tapAt(host, 1880 - 75, 195);
        run(host, 80);
        pick(host, 1880, table, "itemKey");
        assertTrue(has(host, 11));

        // The eyes: the cap mini-game, then two eyes.
        tapAt(host, 1880 + 82, 292);
        assertTrue(miniGameOpen(host));
        turn(host, 100, 0, -640);
        run(host, 30);
        assertFalse(miniGameOpen(host));
        tapAt(host, 1880 + 82, 292);
        tapAt(host, 1880 + 82, 292);
        assertTrue(has(host, 0) && has(host, 1));

        // The well: lower the bucket for water, wind it up, take it, fill the can, take the can.
        tapAt(host, 2380 + 193, 252);
        assertTrue(miniGameOpen(host));
        turn(host, 190, 45, 45 - 2040);
        turn(host, 190, 45 - 2000, 45 + 40);
        run(host, 60);
        assertFalse(miniGameOpen(host));
        tapAt(host, 2380 + 4, 362);
        assertTrue(has(host, 17));
        select(host, 17);
        tapAt(host, 2380 + 209, 520);
        assertFalse(has(host, 17));
        tapAt(host, 2380 + 209, 520);
        assertTrue(has(host, 16));

        // Box 2 shows the ad item; a tap on it plays an interstitial.
        int[] shown = countInterstitials();
        tapAt(host, 1880 + 82, 487);
        assertEquals(1, host.settings.getState(1, 65));
        pick(host, 1880, table, "itemAd");
        assertEquals(1, shown[0]);
    }
}
