package com.pelmefen.twelvelocks2.scenes.game.level3;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Test;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementAppleTrees;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementBusStation;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementGarage;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementHouse;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementHouseTest;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementStuff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class Level3Test {

    @Test
    public void level3Puzzles() throws Exception {
        GameHost host = GameHost.start();
        Game game = enter(host, 2);

        // Nine apples, all within the time one takes to grow back.
        int[][] apples = {{-205, 303}, {-143, 194}, {-122, 275}, {-54, 145}, {-11, 221}, {43, 294}, {91, 446}, {139, 396}, {169, 450}};
        lookAt(host, 800);
        for (int[] a : apples) host.tap(screenX(game, 800 + a[0]), a[1]);
        assertEquals(1, host.settings.getState(2, 13));
        pick(host, 800, element(host, ElementAppleTrees.class), "key");
        assertTrue(has(host, 0));

        // The heap of stuff: the fish, the bone, then the ad item, which plays an interstitial.
        Object stuff = element(host, ElementStuff.class);
        int[] shown = Level2Test.countInterstitials();
        tapAt(host, 3300 - 55, 350);
        pick(host, 3300, stuff, "itemFish");
        tapAt(host, 3300 - 55, 350);
        pick(host, 3300, stuff, "itemBone");
        assertTrue(has(host, 11) && has(host, 10));
        tapAt(host, 3300 - 55, 350);
        pick(host, 3300, stuff, "itemAd");
        assertEquals(1, shown[0]);

        // The fish on the cat.
        Object bus = element(host, ElementBusStation.class);
        select(host, 11);
        tapAt(host, 1500 + 113, 378);
        pick(host, 1500, bus, "itemKey");
        assertTrue(has(host, 5));
        assertFalse(has(host, 11));

        // Things to take: the green bottle, the canister, the wrench, the shovel.
        tapAt(host, 1500 - 208, 543);
        tapAt(host, 2480 - 323, 574);
        tapAt(host, 2480 - 5, 225);
        tapAt(host, 2480 + 406, 471);
        assertTrue(has(host, 15) && has(host, 14) && has(host, 12) && has(host, 13));

        // The bench box: the traffic lights, all green, then the box drops its key.
        tapAt(host, 1500 - 47, 544);
        assertTrue(miniGameOpen(host));
        for (int i = 0; i < 6; i++) host.tap(640 - 130 + 130 * (i / 2), 320);
        run(host, 60);
        assertFalse(miniGameOpen(host));
        tapAt(host, 1500 - 47, 544);
        pick(host, 1500, bus, "itemKey2");
        assertTrue(has(host, 17));

        // The bus station's code on the gate's keypad: the blue liquid.
        tapAt(host, ElementHouseTest.HOUSE - 35, 505);
        type(host, "9471");
        run(host, 60);
        pick(host, ElementHouseTest.HOUSE, element(host, ElementHouse.class), "itemLiquid");

        // Liquids 14, 15, 16 into the tubes from left to right: the garage key.
        int[] tubes = {-227, -150, -78};
        for (int i = 0; i < 3; i++) {
            select(host, 14 + i);
            tapAt(host, 2480 + tubes[i], 206);
        }
        assertEquals(1, host.settings.getState(2, 39));
        pick(host, 2480, element(host, ElementGarage.class), "itemKey");
        assertTrue(has(host, 7));

        // The four keys on the car door, then through it and the end frames to the rate screen,
        // whose text speaks of the end of the game.
        for (int key : new int[] {0, 5, 17, 7}) {
            select(host, key);
            tapAt(host, 250, 300);
        }
        run(host, 60);
        tapAt(host, 250, 300);
        assertTrue(game.gameCompleted);
        host.stepUntilScene(ScenesManager.INTRO_FRAMES2);
        host.step(30);
        for (int i = 0; i < 3; i++) host.tap(640, 320);
        host.stepUntilScene(ScenesManager.INTRO_RATE);
        assertEquals(host.activity.getString(R.string.rate_text2), field(host.scene(), "message"));
    }
}
