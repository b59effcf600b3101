/*
 * Single entry point the game uses for video ads. It builds one VideoAdIronSource and forwards
 * each call to it, and it passes that class's reward callback on to the ScenesManager.
 */
package com.pelmefen.twelvelocks2.ad;

import android.app.Activity;

import com.pelmefen.twelvelocks2.ScenesManager;

public class VideoAdManager {

    private final VideoAdIronSource videoAdActive;
    protected Activity gameActivity;
    protected ScenesManager scenesManager;
    
    public VideoAdManager(Activity activity, ScenesManager scenesManager) {
        this.gameActivity = activity;
        this.scenesManager = scenesManager;
        // Must come after gameActivity is assigned, because the VideoAdIronSource constructor
        // reads gameActivity from this manager to initialize the SDK.
        videoAdActive = new VideoAdIronSource(this);
    }

    public void update() {
    	videoAdActive.update();
    }

    public void pause() {
        videoAdActive.pause();
    }

    public void resume() {
    	videoAdActive.resume();
    }
    
    public void checkReload(boolean incentive) {
        videoAdActive.checkReload(incentive);
    }
    
    public boolean isVideoLoaded(boolean incentive) {
        return videoAdActive.isVideoLoaded(incentive);
    }
    
    public boolean isVideoOpened(boolean incentive) {
        return videoAdActive.isVideoOpened(incentive);
    }

    public boolean isVideoFailed(boolean incentive) {
        return videoAdActive.isVideoFailed(incentive);
    }

    public void showVideo(boolean incentive) {
        videoAdActive.showVideo(incentive);
    }

    public void onRewarded() {
        scenesManager.onRewarded();
    }

    public void destroy() {
        videoAdActive.destroy();
    }

    public void makeText(String str) {
    	return;
    }
}
