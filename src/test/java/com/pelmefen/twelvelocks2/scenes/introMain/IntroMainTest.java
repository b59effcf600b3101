/*
 * Checks the main menu's buttons in a host. The start button at the bottom centre leads to
 * chapters and the lower-left button leads to settings. Three right-side link buttons each start
 * an activity, and its data string is read from Robolectric's shadow activity. When no activity
 * can handle a link, the taps leave the menu in place, and Back finishes the activity.
 */
package com.pelmefen.twelvelocks2.scenes.introMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: the main menu's start, settings and link buttons; Back leaves the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class IntroMainTest {
    private GameHost mainMenu() {
        GameHost host = GameHost.start();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.step(20);
        return host;
    }

    @Test
    public void startOpensChaptersAndSettingsOpensSettings() {
        GameHost host = mainMenu();
        host.tap(GameManager.GAME_WIDTH / 2, 470);
        host.stepUntilScene(ScenesManager.MENU_CHAPTERS);
        host.step(20);
        // Back from the chapter menu returns to the main menu.
        host.back();
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.step(20);
        host.tap(60, 580);
        host.stepUntilScene(ScenesManager.MENU_SETTINGS);
    }

    @Test
    public void linkButtonsOpenTheirPagesAndBackLeaves() {
        GameHost host = mainMenu();
        ShadowActivity activity = shadowOf(host.activity);
        // The link buttons stack up the right side from one button height + 12 above the corner.
        int x = GameManager.GAME_WIDTH - 60;
        // The button height comes from the controls sprite sheet cut into 10 frames in one row;
        // the first two link taps sit at 580 - (height + 12) * k for k = 1 and 2.
        int height = new Sprite(host.scenes.resourcesManager.getImage(R.drawable.controls_main), 10, 1).height;

        host.tap(x, 580 - (height + 12));
        // getNextStartedActivity takes the intent off the queue, so each assertion sees only the
        // activity started by the tap before it.
        assertEquals("market://details?id=com.pelmefen.twelvelocks", activity.getNextStartedActivity().getDataString());
        host.tap(x, 580 - (height + 12) * 2);
        assertEquals("https://www.youtube.com/", activity.getNextStartedActivity().getDataString());
        host.tap(x, 580 - (height + 17) * 3);
        assertEquals("https://www.instagram.com/", activity.getNextStartedActivity().getDataString());
        assertEquals(ScenesManager.INTRO_MAIN, host.sceneCode());

        // With no app for a link, the menu stays.
        shadowOf(host.activity.getApplication()).checkActivities(true);
        host.tap(x, 580 - (height + 12));
        host.tap(x, 580 - (height + 12) * 2);
        host.step(20);
        assertEquals(ScenesManager.INTRO_MAIN, host.sceneCode());

        host.back();
        // Back on the main menu finishes the activity.
        assertTrue(host.activity.isFinishing());
    }
}
