package com.pelmefen.twelvelocks2.scenes.game.level2;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementBats;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementBookBox;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementClocks;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementFireplace;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementGhostTable;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameElock2;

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

    /** A new run of the app, back in chapter 2. */
    private static void reopen(GameHost host) {
        host.restart();
        open(host, 1);
    }

    @Test
    public void chapter2PlaysThroughByTapsAlone() throws Exception {
        GameHost host = GameHost.start();
        enter(host, 1);

        // The book box: each keypad stays shut on a wrong code, opens on the code of the paper
        // or the book, and drops a gear.
        String[] codes = {"9714", MiniGameElock2.CODE};
        for (int i = 0; i < 2; i++) {
            tapAt(host, 2950 - 100 + 200 * i, 450);
            type(host, "1111");
            assertEquals(0, host.settings.getState(1, 6 + i));
            type(host, codes[i]);
            run(host, 55);
            assertFalse(miniGameOpen(host));
            pick(host, 2950, ((ItemDropDown[]) field(element(host, ElementBookBox.class), "gears"))[i]);
        }
        assertTrue(has(host, 18) && has(host, 19));
        reopen(host);
        Object box = element(host, ElementBookBox.class);
        assertFalse(((ItemDropDown[]) field(box, "gears"))[0].isActive());
        tapAt(host, 2950 - 100, 450);
        assertFalse(miniGameOpen(host));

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

        // The eyes: the cap mini-game, then two eyes from the table into the portrait.
        tapAt(host, 1880 + 82, 292);
        turn(host, 100, 0, -640);
        run(host, 30);
        tapAt(host, 1880 + 82, 292);
        tapAt(host, 1880 + 82, 292);
        tapAt(host, 3400, 260);
        assertFalse(miniGameOpen(host));
        for (int eye = 0; eye < 2; eye++) {
            select(host, eye);
            tapAt(host, 3400, 260);
        }
        assertFalse(has(host, 0) || has(host, 1));
        reopen(host);

        // The reverse puzzle behind the portrait: two taps flip every cell; the third gear drops.
        tapAt(host, 3400, 260);
        assertTrue(miniGameOpen(host));
        host.tap(640 - 150 + 40, 180 + 95 + 37);
        run(host, 1);
        assertEquals(0, host.settings.getState(1, 10));
        host.tap(640 - 150 + 3 * 74 + 40, 180 + 95 + 37);
        run(host, 55);
        assertFalse(miniGameOpen(host));
        pick(host, 3400, element(host, ElementFireplace.class), "itemGear");
        assertTrue(has(host, 20));

        // Three gears in the clock.
        for (int gear = 18; gear <= 20; gear++) {
            select(host, gear);
            tapAt(host, 1420 + 3, 383);
        }
        assertFalse(has(host, 18) || has(host, 19) || has(host, 20));
        run(host, 80);
        pick(host, 1420, element(host, ElementClocks.class), "itemKey");
        assertTrue(has(host, 21));

        // The well: lower the bucket for water, wind it up, take it, fill the can, take the can.
        tapAt(host, 2380 + 193, 252);
        turn(host, 190, 45, 45 - 2040);
        turn(host, 190, 45 - 2000, 45 + 40);
        run(host, 60);
        tapAt(host, 2380 + 4, 362);
        select(host, 17);
        tapAt(host, 2380 + 209, 520);
        tapAt(host, 2380 + 209, 520);
        assertTrue(has(host, 16));

        // The can puts out the fire, and the plug drops from the ashes.
        select(host, 16);
        tapAt(host, 3400, 530);
        assertFalse(has(host, 16));
        pick(host, 3400, element(host, ElementFireplace.class), "itemPlug");
        assertTrue(has(host, 15));
        reopen(host);
        Object fireplace = element(host, ElementFireplace.class);
        assertTrue((Boolean) field(fireplace, "fireOut"));
        assertFalse(((ItemDropDown) field(fireplace, "itemPlug")).isActive());
        assertFalse(((ItemDropDown) field(fireplace, "itemGear")).isActive());

        // The plug on the ghost.
        select(host, 15);
        tapAt(host, 1880 - 75, 195);
        run(host, 80);
        pick(host, 1880, element(host, ElementGhostTable.class), "itemKey");
        assertTrue(has(host, 11));

        // Box 2 shows the ad item; a tap on it plays an interstitial.
        int[] shown = countInterstitials();
        tapAt(host, 1880 + 82, 487);
        assertEquals(1, host.settings.getState(1, 65));
        pick(host, 1880, element(host, ElementGhostTable.class), "itemAd");
        assertEquals(1, shown[0]);

        // The three keys open the door, and the end frames lead to the chapter menu.
        for (int key : new int[] {13, 21, 11}) {
            select(host, key);
            tapAt(host, 250, 300);
        }
        run(host, 60);
        tapAt(host, 250, 300);
        host.stepUntilScene(ScenesManager.INTRO_FRAMES2);
        host.step(30);
        for (int i = 0; i < 3; i++) host.tap(640, 320);
        host.stepUntilScene(ScenesManager.MENU_CHAPTERS);
        assertTrue(host.settings.isLevelUnlocked(2));
    }
}
