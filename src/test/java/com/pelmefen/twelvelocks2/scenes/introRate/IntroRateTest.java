/*
 * Opens the rate screen and the part-2 screen straight from the main menu and checks their
 * buttons. Each store button starts an activity whose data string names one package id, read from
 * the shadow activity's queue. The lower-right next button leads to the chapters from the rate
 * screen and to the main menu from the part-2 screen.
 */
package com.pelmefen.twelvelocks2.scenes.introRate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: the rate and part-2 screens open store pages; next goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class IntroRateTest {
    /**
     * Starts the app, waits for the main menu, then switches straight to the given scene code and
     * steps 20 ticks before any tap.
     */
    private GameHost open(int scene) {
        GameHost host = GameHost.start();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.scenes.setScene(scene);
        host.step(20);
        return host;
    }

    private static String opened(GameHost host) {
        // Each call takes the next queued started intent, so the calls read taps back in the order
        // they were made.
        return shadowOf(host.activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateOpensThisGamesPageAndNextGoesToChapters() {
        GameHost host = open(ScenesManager.INTRO_RATE);
        host.tap(GameManager.GAME_WIDTH / 2, 510);
        assertEquals("market://details?id=com.pelmefen.twelvelocks2", opened(host));
        host.tap(GameManager.GAME_WIDTH - 60, 580);
        host.stepUntilScene(ScenesManager.MENU_CHAPTERS);
    }

    @Test
    public void part2IconsOpenTheirPagesAndNextGoesToMainMenu() {
        GameHost host = open(ScenesManager.INTRO_PART2);
        // Icons are centred 110 apart from centre + 45.
        String[] ids = {"twelvelocks", "twelvelocks3", "twelvelocksvn"};
        for (int i = 0; i < 3; i++) {
            // Icon i is tapped at centre + 45 + 110 * i, so at centre plus 45, 155 and 265.
            host.tap(GameManager.GAME_WIDTH / 2 + 45 + 110 * i, 290);
            assertEquals("market://details?id=com.pelmefen." + ids[i], opened(host));
        }
        host.tap(GameManager.GAME_WIDTH - 60, 580);
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
    }
}
