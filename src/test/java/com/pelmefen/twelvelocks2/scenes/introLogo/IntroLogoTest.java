package com.pelmefen.twelvelocks2.scenes.introLogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.ScenesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the game starts with the logo, then the main menu; a tap skips the logo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class IntroLogoTest {
    @Test
    public void logoLeadsToTheMainMenuAndATapSkipsIt() {
        GameHost host = GameHost.start();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);

        // Replayed with the loop stopped, so the ticks are counted: the logo runs 130.
        host.scenes.setScene(ScenesManager.INTRO_LOGO);
        host.step(100);
        assertTrue(host.scene() instanceof IntroLogo);
        host.stepUntilScene(ScenesManager.INTRO_MAIN);

        host.scenes.setScene(ScenesManager.INTRO_LOGO);
        host.step(10);
        host.tap(640, 320);
        host.step(40);
        assertEquals(ScenesManager.INTRO_MAIN, host.sceneCode());
    }
}
