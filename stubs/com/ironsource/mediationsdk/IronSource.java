// Stand-in for the IronSource ad SDK (not served by any registry): no ad is shown. Callbacks run at once
// on the caller's thread. A load makes the ad ready; a show opens and closes it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static boolean rewardedAvailable;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void setMetaData(String key, String value) { }

    /** As the real SDK loads a rewarded video by itself after init, one is available at once. */
    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        rewardedAvailable = false;
        for (AD_UNIT unit : units) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                loadRewardedVideo();
            }
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) { }

    public static void onPause(Activity activity) { }

    public static void onResume(Activity activity) { }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void loadRewardedVideo() {
        rewardedAvailable = true;
        rewardedListener.onRewardedVideoAvailabilityChanged(true);
    }

    public static void loadInterstitial() {
        interstitialListener.onInterstitialAdReady();
    }

    public static void showInterstitial() {
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static void showRewardedVideo() {
        rewardedListener.onRewardedVideoAdOpened();
        rewardedAvailable = false;
        rewardedListener.onRewardedVideoAvailabilityChanged(false);
        rewardedListener.onRewardedVideoAdRewarded(new Placement());
        rewardedListener.onRewardedVideoAdClosed();
    }
}
