/*
 * Wraps a Tappx interstitial as an IVideoAd: preloadVideoAd requests an ad, the SDK callbacks set
 * the loaded and opened flags and report status through the manager, and dismissal grants the
 * reward and then closes. Call preloadVideoAd before showVideo, because showing does nothing until
 * the SDK reports ready.
 */
package com.pelmefen.twelvelocks2.ad;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class VideoAdTappix implements TappxInterstitialListener, IVideoAd {
	
	private static final String TAPPIX_ID = "YOUR_TAPPX_APP_ID";
	
	private VideoAdManager videoAdManager;
	/**
	 * Set only by the load callback and cleared at each preload, so a failed load leaves it false.
	 */
	private boolean loaded;
	private boolean opened;
	private TappxInterstitial tappxInterstitial;

	public VideoAdTappix(VideoAdManager videoAdManager) {
		this.videoAdManager = videoAdManager;
		
		tappxInterstitial = new TappxInterstitial(videoAdManager.gameActivity, TAPPIX_ID);
		tappxInterstitial.setListener(this);
		// Manual control over loaded interstitial showing.
		tappxInterstitial.setAutoShowWhenReady(false);
	}
	

	@Override
	public boolean isVideoLoaded() {
		return loaded;
	}

	@Override
	public boolean isVideoOpened() {
		return opened;
	}

	@Override
	public void showVideo() {
		// The SDK show call is posted to the UI thread and is skipped silently if no ad is ready
		// yet.
		videoAdManager.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tappxInterstitial.isReady()) {
					tappxInterstitial.show();
				}
			}
		});
	}

	@Override
	public void preloadVideoAd() {
		loaded = false;
		// Create ad object
		final AdRequest adRequest = new AdRequest().keywords("games, kids");
		// Execute ad load
		tappxInterstitial.loadAd(adRequest);
	}

	@Override
	public void pause() {
		// Do nothing
	}

	@Override
	public void resume() {
		// Do nothing
	}
	
	
	

	@Override
	public void onInterstitialLoaded(TappxInterstitial interstitial) {
		loaded = true;
		videoAdManager.makeText("Tappx: onInterstitialLoaded");
	}

	@Override
	public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
		videoAdManager.makeText("Tappx: onInterstitialLoadFailed");
	}

	@Override
	public void onInterstitialShown(TappxInterstitial interstitial) {
		opened = true;
		videoAdManager.makeText("Tappx: onInterstitialShown");
	}

	@Override
	public void onInterstitialClicked(TappxInterstitial interstitial) {
		videoAdManager.makeText("Tappx: onInterstitialClicked");
	}

	@Override
	public void onInterstitialDismissed(TappxInterstitial interstitial) {
		videoAdManager.makeText("Tappx: onInterstitialDismissed");
		// Every dismissal grants the reward before closing, with no check of how long the ad was
		// shown.
		opened = false;
		videoAdManager.onRewarded();
		videoAdManager.onClosed();
	}
	
	/**
	 * Releases the SDK interstitial object; it does not reset the loaded or opened flags.
	 */
	public void destroy() {
		if (tappxInterstitial != null) {
			tappxInterstitial.destroy();
		}
	}
}
