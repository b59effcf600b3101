/*
 * Owns the current scene and the shared services that scenes use, and the activity reaches them
 * only through this class. setScene tears down the previous scene before it builds the one that
 * matches a scene code. Update, touch, redraw, back and reward calls are forwarded to the current
 * scene; with no scene they do nothing or return a default. The public manager fields are created
 * once in the constructor and read directly by scenes. Pause, resume and destroy pass lifecycle
 * events on to the sound and video ad managers.
 */
package com.pelmefen.twelvelocks2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.ad.VideoAdManager;
import com.pelmefen.twelvelocks2.misc.CanvasPositions;
import com.pelmefen.twelvelocks2.misc.GameSounds;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.misc.SoundsManager;
import com.pelmefen.twelvelocks2.scenes.IScene;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.introAbout.IntroAbout;
import com.pelmefen.twelvelocks2.scenes.introFrames.IntroFrames;
import com.pelmefen.twelvelocks2.scenes.introLogo.IntroLogo;
import com.pelmefen.twelvelocks2.scenes.introMain.IntroMain;
import com.pelmefen.twelvelocks2.scenes.introPart2.IntroPart2;
import com.pelmefen.twelvelocks2.scenes.introRate.IntroRate;
import com.pelmefen.twelvelocks2.scenes.menuChapters.MenuChapters;
import com.pelmefen.twelvelocks2.scenes.menuSettings.MenuSettings;

public class ScenesManager {
    /**
     * Scene codes are plain ints matched in setScene. They are not in screen order (INTRO_RATE is
     * 7, after MENU_CHAPTERS at 6), so only their distinctness matters.
     */
    public static final int INTRO_LOGO = 0;
    public static final int INTRO_MAIN = 1;
    public static final int INTRO_FRAMES1 = 2;
    public static final int INTRO_FRAMES2 = 3;
    public static final int INTRO_ABOUT = 4;
    public static final int INTRO_RATE = 7;
    public static final int MENU_SETTINGS = 5;
    public static final int MENU_CHAPTERS = 6;
    public static final int INTRO_PART2 = 8;
    public static final int GAME = 9;

    private int sceneCode;
    private Activity gameActivity;
    private IScene scene;
    private GameSounds gameSounds;

    public VideoAdManager videoAdManager;
    public SettingsManager settingsManager;
    public SoundsManager soundsManager;
    public ResourcesManager resourcesManager;
    public CanvasPositions canvasPositions;

    public ScenesManager(Activity gameActivity){
        this.gameActivity = gameActivity;
        scene = null;

        canvasPositions = new CanvasPositions();

        videoAdManager = new VideoAdManager(gameActivity, this);
        // Settings must exist before the sound manager, which reads soundsEnabled when it is
        // constructed. The sound wrapper and the resources manager are then built on top of it,
        // and sounds load only after all of them exist.
        settingsManager = new SettingsManager(gameActivity);
        soundsManager = new SoundsManager(gameActivity, settingsManager.soundsEnabled);
        gameSounds = new GameSounds(soundsManager);
        resourcesManager = new ResourcesManager(gameActivity, gameSounds);

        gameSounds.loadSounds();
    }

    public void setScene(int sceneCode){
        // The old scene is destroyed and dropped before the new one is built, so two scenes never
        // exist at the same time.
        if(scene != null){
            scene.destroy();
            scene = null;
            System.gc();
        }

        this.sceneCode = sceneCode;

        // An unknown code matches no case. The scene stays null while sceneCode still records that
        // code, and every forwarding method then skips the scene.
        switch (sceneCode){
            case INTRO_LOGO: scene = new IntroLogo(this); break;
            case INTRO_MAIN: scene = new IntroMain(this); break;
            case INTRO_FRAMES1: scene = new IntroFrames(this, 0); break;
            case INTRO_FRAMES2: scene = new IntroFrames(this, 1); break;
            case INTRO_RATE: scene = new IntroRate(this); break;
            case INTRO_ABOUT: scene = new IntroAbout(this); break;
            case INTRO_PART2: scene = new IntroPart2(this); break;
            case MENU_SETTINGS: scene = new MenuSettings(this); break;
            case MENU_CHAPTERS: scene = new MenuChapters(this); break;
            case GAME: scene = new Game(this); break;
        }
    }

    public boolean backPressed(){
        // With no scene, the back key counts as handled.
        return scene == null || scene.backPressed();
    }

    public int getSceneCode(){
        return sceneCode;
    }

    public void touch(MotionEvent e){
        if(scene != null){
            scene.touch(e);
        }
    }

    public void onRewarded(){
        if(scene != null){
            scene.onRewarded();
        }
    }

    public void update(){
        // The ad manager ticks every frame, even when there is no scene.
        videoAdManager.update();
        if(scene != null){
            scene.update();
        }
    }

    public void pause(){
        soundsManager.pause();
        videoAdManager.pause();
    }

    public void resume(){
        soundsManager.resume();
        videoAdManager.resume();
    }

    public void setCanvasPositions(int x, int y, float scale){
        // Writes into the shared CanvasPositions object in place, so anything holding that
        // reference sees the new offset and scale.
        canvasPositions.x = x;
        canvasPositions.y = y;
        canvasPositions.scale = scale;
    }

    public void openUrl(String url){
        try {
            // If no app can handle the link, the failure is printed to standard output and
            // otherwise ignored.
            gameActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e){
            System.out.println("Error: " + e);
        }
    }

    public void openMarketPage(String url){
        if(url == null){
            // A null argument means this app's own store page, using the activity's package name
            // as the id.
            url = gameActivity.getPackageName();
        }

        try{
            gameActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
        }
        catch(ActivityNotFoundException e){
            // If no app handles the market scheme, the same id is appended to the web store
            // address and opened through openUrl, which swallows a second failure.
            openUrl("https://play.google.com/store/apps/details?id=" + url);
        }
    }

    public void redraw(Canvas canvas){
        // Drawing is skipped when the canvas is null, when there is no scene, or when the current
        // scene reports itself destroyed.
        if(canvas != null && scene != null && !scene.isDestroyed()){
            scene.redraw(canvas);
        }
    }

    public void destroy(){
        // Releases the ad manager and the game sound wrapper, then unloads every sound held by the
        // sound manager.
        videoAdManager.destroy();
        gameSounds.destroy();
        soundsManager.unloadAll();
    }
}
