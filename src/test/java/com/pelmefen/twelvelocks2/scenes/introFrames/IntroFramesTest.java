/*
 * Walks the first chapter's story frames in a host. Back from the frames returns to the main menu.
 * On a second visit, five taps leave the scene on the frames and a sixth leads into the game.
 */
package com.pelmefen.twelvelocks2.scenes.introFrames;

import static org.junit.Assert.assertEquals;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.ScenesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: the first chapter's six story frames lead into the game; Back returns to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class IntroFramesTest {
    @Test
    public void tapsGoThroughTheFramesIntoTheGameAndBackReturns() {
        GameHost host = GameHost.start();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.scenes.setScene(ScenesManager.INTRO_FRAMES1);
        // The frames get 20 ticks before the first input.
        host.step(20);
        host.back();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);

        host.scenes.setScene(ScenesManager.INTRO_FRAMES1);
        host.step(20);
        for (int i = 0; i < 5; i++) {
            host.tap(640, 320);
        }
        host.step(40);
        // Five taps plus 40 ticks are not enough to leave the frames; only the sixth tap starts
        // the change to the game scene.
        assertEquals(ScenesManager.INTRO_FRAMES1, host.sceneCode());
        host.tap(640, 320);
        host.stepUntilScene(ScenesManager.GAME);
    }
}
