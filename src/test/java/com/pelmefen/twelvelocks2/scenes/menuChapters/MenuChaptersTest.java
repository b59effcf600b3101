/*
 * Drives the chapter menu in a host, with progress seeded in settings before the menu opens. A
 * locked chapter on the right does nothing, and the first chapter with no progress opens its story
 * frames. A second chapter with saved state is reached by a drag and restarted after an
 * interstitial. A started first chapter is continued into the game. watchInterstitial wraps the ad
 * library's interstitial listener to record the name of each callback.
 */
package com.pelmefen.twelvelocks2.scenes.menuChapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job 4: moving between chapters, locked, new and started chapters, the restart menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class MenuChaptersTest {
    /**
     * Screen centre x, set in openChapters before any tap uses it.
     */
    private int cx;

    private void openChapters(GameHost host) {
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.step(20);
        cx = GameManager.GAME_WIDTH / 2;
        host.tap(cx, 470);
        host.stepUntilScene(ScenesManager.MENU_CHAPTERS);
        host.step(20);
    }

    /** Records the ad stand-in's interstitial callbacks. */
    private static List<String> watchInterstitial() throws Exception {
        // The current listener sits in a private static field and is read by reflection, so the
        // proxy can log each method name and then forward the call to it; the returned list fills
        // as callbacks arrive.
        Field f = IronSource.class.getDeclaredField("interstitialListener");
        f.setAccessible(true);
        Object real = f.get(null);
        List<String> calls = new ArrayList<>();
        IronSource.setInterstitialListener((InterstitialListener) Proxy.newProxyInstance(
                InterstitialListener.class.getClassLoader(), new Class<?>[]{InterstitialListener.class},
                (proxy, method, args) -> { calls.add(method.getName()); return method.invoke(real, args); }));
        return calls;
    }

    @Test
    public void lockedChapterDoesNothingAndNewChapterOpensItsStory() {
        GameHost host = GameHost.start();
        openChapters(host);
        // Selecting the chapter on the right and tapping the centre leaves the scene on the
        // chapter menu, since that chapter is locked.
        host.tap(cx + 300, 320);
        host.step(20);
        host.tap(cx, 320);
        host.step(40);
        assertEquals(ScenesManager.MENU_CHAPTERS, host.sceneCode());

        // The chapter on the left has no state, so the centre tap goes to its story frames with
        // settings.level 0.
        host.tap(cx - 300, 320);
        host.step(20);
        host.tap(cx, 320);
        host.stepUntilScene(ScenesManager.INTRO_FRAMES1);
        assertEquals(0, host.settings.level);
    }

    @Test
    public void startedChapterRestartsAfterAnInterstitial() throws Exception {
        GameHost host = GameHost.start();
        // Seeding states 0 and 10 of chapter 1 lets the test check later that a restart clears one
        // and keeps the other.
        host.settings.setBestTime(0, 90);
        host.settings.setState(1, 0, 1);
        host.settings.setState(1, 10, 5);
        openChapters(host);

        // Drag one screen half to the left: the strip follows the finger to chapter 2.
        host.press(cx + 300, 320);
        host.step(2);
        host.move(cx, 320);
        host.step(2);
        host.move(cx - 300, 320);
        host.step(2);
        host.release(cx - 300, 320);
        host.step(30);

        // A centre tap on a started chapter sets level 1 but stays on the menu, offering restart
        // left of centre and continue right of it.
        host.tap(cx, 320);
        assertEquals(1, host.settings.level);
        host.step(5);
        assertEquals(ScenesManager.MENU_CHAPTERS, host.sceneCode());

        List<String> ads = watchInterstitial();
        host.tap(cx - 100, 330);
        assertTrue(ads.contains("onInterstitialAdOpened"));
        // The restart clears state 10 to 0 while state 0 keeps its 1.
        assertEquals(0, host.settings.getState(1, 10));
        assertEquals(1, host.settings.getState(1, 0));
        host.stepUntilScene(ScenesManager.INTRO_FRAMES1);
    }

    @Test
    public void continueResumesTheStartedChapter() {
        GameHost host = GameHost.start();
        host.settings.setState(0, 0, 1);
        host.settings.setState(0, 10, 5);
        openChapters(host);
        host.tap(cx, 320);
        host.step(5);
        // Continue leads into the game with state 10 still at 5.
        host.tap(cx + 100, 330);
        host.stepUntilScene(ScenesManager.GAME);
        assertEquals(5, host.settings.getState(0, 10));
    }
}
