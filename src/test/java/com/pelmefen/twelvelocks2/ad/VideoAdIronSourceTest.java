/*
 * Checks the flags VideoAdManager reports when an interstitial show fails. The listener stored in
 * IronSource's static field is read, then wrapped in a proxy. The proxy drops the opened and
 * show-succeeded callbacks and turns the close callback into a show failure. The test then shows
 * an ad and reads the opened and loaded flags.
 */
package com.pelmefen.twelvelocks2.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelmefen.twelvelocks2.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The interstitial's flags as the game reads them. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdIronSourceTest {

    @Test
    public void aShowThatFailsLeavesTheInterstitialClosedAndLoadsTheNext() throws Exception {
        VideoAdManager ads = GameHost.start().scenes.videoAdManager;
        // The field is static, so get takes null; the listener is kept so the proxy can forward to
        // it.
        Field f = IronSource.class.getDeclaredField("interstitialListener");
        f.setAccessible(true);
        InterstitialListener game = (InterstitialListener) f.get(null);
        // The SDK reports the show as failed instead of opening and closing it.
        IronSource.setInterstitialListener((InterstitialListener) Proxy.newProxyInstance(
                InterstitialListener.class.getClassLoader(), new Class<?>[] {InterstitialListener.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "onInterstitialAdOpened":
                        case "onInterstitialAdShowSucceeded":
                            return null;
                        // A close arrives instead as a failure with a null error.
                        case "onInterstitialAdClosed":
                            game.onInterstitialAdShowFailed(null);
                            return null;
                        default:
                            // Every other callback, such as load events, reaches the kept listener
                            // unchanged.
                            return method.invoke(game, args);
                    }
                }));

        // An ad must already be loaded, or the show would not run the failure path.
        assertTrue(ads.isVideoLoaded(false));
        ads.showVideo(false);
        assertFalse(ads.isVideoOpened(false));
        assertTrue(ads.isVideoLoaded(false));
    }
}
