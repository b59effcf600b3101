/*
 * Contract that a video ad provider implements for loading, showing and lifecycle.
 */
package com.pelmefen.twelvelocks2.ad;

public interface IVideoAd {
	public boolean isVideoLoaded();
	public boolean isVideoOpened();
	public void showVideo();
	public void preloadVideoAd();
	public void pause();
	public void resume();
}
