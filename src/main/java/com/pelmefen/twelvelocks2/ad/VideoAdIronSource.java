/*
 * Wraps the IronSource SDK for two ad kinds, interstitial and rewarded video, and keeps loaded,
 * opened and failed flags for each, which the SDK listeners update and the public methods read.
 * The constructor registers both listeners, sets metadata, initializes the SDK with the manager's
 * activity and then calls checkReload for each kind. Closing either kind clears its flags, calls
 * the manager's onRewarded and calls checkReload for that kind, while a show failure only marks
 * the failure and calls checkReload. Callers pick the kind with the incentive flag: true means
 * rewarded video and false means interstitial.
 */
package com.pelmefen.twelvelocks2.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class VideoAdIronSource {

    private static final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private final VideoAdManager videoAdManager;

    /**
     * Starts true so that the constructor's checkReload(false) sends the first interstitial load
     * request.
     */
    private boolean failed = true;
    private boolean loaded;
    private boolean opened;
    private boolean rewardedFailed;
    private boolean rewardedLoaded;
    private boolean rewardedOpened;

    public VideoAdIronSource(VideoAdManager videoAdManager) {
        this.videoAdManager = videoAdManager;

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                loaded = true;
                failed = false;
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                failed = true;
            }

            @Override
            public void onInterstitialAdOpened() {
                opened = true;
            }

            @Override
            public void onInterstitialAdClosed() {
                opened = false;
                loaded = false;
                failed = true;
                // Closing an interstitial is reported through the same onRewarded call as closing
                // a rewarded video.
                videoAdManager.onRewarded();
                checkReload(false);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                opened = false;
                failed = true;
                checkReload(false);
            }

            @Override
            public void onInterstitialAdClicked() { }
        });

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                rewardedOpened = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                rewardedOpened = false;
                rewardedFailed = true;
                videoAdManager.onRewarded();
                checkReload(true);
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // The SDK pushes availability here, and checkReload also polls it, so either path
                // can set this flag.
                rewardedLoaded = available;
            }

            @Override
            public void onRewardedVideoAdStarted() { }

            @Override
            public void onRewardedVideoAdEnded() { }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) { }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                rewardedFailed = true;
                checkReload(true);
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) { }
        });

        // Both metadata keys are set before init, each with the string "true".
        IronSource.setMetaData("is_deviceid_optout", "true");
        IronSource.setMetaData("is_child_directed", "true");
        IronSource.init(videoAdManager.gameActivity, APP_KEY, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.shouldTrackNetworkState(videoAdManager.gameActivity, true);

        // The rewarded call sends no load request here, because rewardedFailed starts false. It
        // only syncs rewardedLoaded with the SDK's current availability.
        checkReload(true);
        checkReload(false);
    }

    public void update() {
    }

    /**
     * Passes the host activity's pause and resume on to the SDK. The manager forwards these calls
     * here.
     */
    public void pause() {
        IronSource.onPause(videoAdManager.gameActivity);
    }

    public void resume() {
        IronSource.onResume(videoAdManager.gameActivity);
    }

    /**
     * For rewarded video, this polls availability and requests a load only while rewardedFailed is
     * set and no ad is available. For interstitial, it requests a load only while failed is set.
     * Each flag is cleared before the request, so repeated calls send nothing more until a close
     * or failure callback sets the flag again.
     */
    public void checkReload(boolean incentive) {
        if (incentive) {
            rewardedLoaded = IronSource.isRewardedVideoAvailable();
            if (rewardedLoaded) {
                rewardedFailed = false;
            }

            if (rewardedFailed) {
                rewardedFailed = false;
                IronSource.loadRewardedVideo();
            }
        } else {
            if (failed) {
                loaded = false;
                failed = false;
                IronSource.loadInterstitial();
            }
        }
    }

    public boolean isVideoLoaded(boolean incentive) {
        return incentive ? rewardedLoaded : loaded;
    }

    public boolean isVideoOpened(boolean incentive) {
        return incentive ? rewardedOpened : opened;
    }

    public boolean isVideoFailed(boolean incentive) {
        return incentive ? rewardedFailed : failed;
    }

    public void showVideo(boolean incentive) {
        if (incentive) {
            if (rewardedLoaded) {
                IronSource.showRewardedVideo();
            }
        } else {
            if (loaded) {
                // Set before the show call, so isVideoOpened(false) is already true while the SDK
                // opens the ad. onInterstitialAdOpened sets it again later.
                opened = true;
                IronSource.showInterstitial();
            }
        }
    }

    public void destroy() {
    }
}
