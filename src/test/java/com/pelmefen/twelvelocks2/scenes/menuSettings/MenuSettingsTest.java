/*
 * Checks the settings screen's three buttons in a host: the right one opens the about scene, and
 * Back returns from it. The left one turns sound off, and that choice is loaded again after a
 * restart. The centre reset button acts only when held. A 200-tick hold wipes best times, chapter
 * states and level only when progress exists, and a 100-tick hold changes nothing.
 */
package com.pelmefen.twelvelocks2.scenes.menuSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 3: sound, reset and about on the settings screen. Buttons are 100 wide, 10 apart, at y 320. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class MenuSettingsTest {
    /**
     * Centre x of the reset button, set when the settings menu opens.
     */
    private int resetX;

    private GameHost settingsMenu() {
        GameHost host = GameHost.start();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.step(20);
        host.tap(60, 580);
        host.stepUntilScene(ScenesManager.MENU_SETTINGS);
        host.step(20);
        resetX = GameManager.GAME_WIDTH / 2;
        return host;
    }

    /**
     * Press, hold for the given number of ticks and release at the same point, so the hold length
     * equals the tick count.
     */
    private void holdReset(GameHost host, int ticks) {
        host.press(resetX, 320);
        host.step(ticks);
        host.release(resetX, 320);
    }

    @Test
    public void aboutReturnsAndSoundChoiceSurvivesRestart() {
        GameHost host = settingsMenu();
        host.tap(resetX + 110, 320);
        host.stepUntilScene(ScenesManager.INTRO_ABOUT);
        host.step(20);
        host.back();
        host.stepUntilScene(ScenesManager.MENU_SETTINGS);
        host.step(20);

        // The left button at centre minus 110 turns sound off at once in the sounds manager.
        host.tap(resetX - 110, 320);
        assertFalse(host.scenes.soundsManager.getEnabled());
        // After the restart both the settings and the sounds manager show sound off, so the choice
        // was stored.
        host.restart();
        assertFalse(host.settings.soundsEnabled);
        assertFalse(host.scenes.soundsManager.getEnabled());
    }

    @Test
    public void holdingResetWipesProgressOnlyWhenThereIsSome() {
        GameHost host = settingsMenu();
        // No progress: the countdown runs out and nothing is reset (resetStatus would set level 0).
        host.settings.level = 2;
        holdReset(host, 200);
        assertEquals(2, host.settings.level);

        host.settings.setBestTime(0, 90);
        host.settings.setState(1, 5, 7);
        // saveState stores the seeded progress; the restart at the end then reads best time 0, so
        // the wipe reached storage as well.
        host.settings.saveState();
        // Let go before the countdown (about 170 ticks) ends: nothing happens.
        holdReset(host, 100);
        assertEquals(90, host.settings.getBestTime(0));

        holdReset(host, 200);
        assertEquals(0, host.settings.getBestTime(0));
        assertEquals(0, host.settings.getState(1, 5));
        assertEquals(0, host.settings.level);
        host.restart();
        assertEquals(0, host.settings.getBestTime(0));
    }
}
