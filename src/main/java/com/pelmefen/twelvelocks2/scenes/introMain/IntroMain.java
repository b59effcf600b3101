package com.pelmefen.twelvelocks2.scenes.introMain;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.EyeAnimation;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

/**
 * Main menu: the title, the two heroes and a start button that opens the chapter menu. Settings
 * sits bottom-left, the three link buttons are stacked on the right. Back here leaves the app,
 * which GameManager handles itself.
 */
public class IntroMain extends SScene{

    private static final String GAME_1_PACKAGE = "com.pelmefen.twelvelocks";
    private static final String YOUTUBE_URL = "https://www.youtube.com/";
    private static final String INSTAGRAM_URL = "https://www.instagram.com/";

    /**
     * Centre of the start button; its hit box is 240x120 around it, as drawn in redraw.
     */
    private static final int BUTTON_Y = 470;
    /**
     * Heroes stand on either side of the button with their feet near the bottom.
     */
    private static final int HEROES_Y = 260;
    private static final int HEROES_DISTANCE = 160;

    private SceneResources sceneResources;
    private MainControls mainControls;
    private EyeAnimation lizaEye;
    private EyeAnimation chudikEye;
    private boolean buttonPressed;
    private float buttonScale;
    private float animationTime;

    public IntroMain(ScenesManager sm){
        super(sm);

        sceneResources = new SceneResources(resourcesManager);
        // Slot 1 is bottom-left; slots 3, 4 and 5 stack up the right side. Slot 2, the
        // bottom-right corner, stays empty, since a label there would fall below the screen.
        mainControls = new MainControls(this, sceneResources.controlsMain, new int[]{
                -1, MainControls.BUTTON_SETTINGS, -1, MainControls.BUTTON_GAME_1, MainControls.BUTTON_YOUTUBE, MainControls.BUTTON_INSTAGRAM});
        lizaEye = new EyeAnimation(sceneResources.lizaEye);
        chudikEye = new EyeAnimation(sceneResources.chudikEye);
        buttonScale = 1f;

        gameSounds.playMusic(R.raw.music_intro);
    }


    @Override
    public void touch(MotionEvent me){
        if(isAnimated())
            return;

        int touchResult = swipeController.touch(me);

        if(touchResult == SwipeController.TOUCH_UP){
            if(swipeController.inTouchDistance())
                releaseTouch();

            buttonPressed = false;
            mainControls.reset();
            swipeController.resetTouch();
        }else{
            mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);
            buttonPressed = false;
            if(swipeController.inTouchDistance() && !mainControls.isAnyButtonClicked()){
                int centerX = GameManager.GAME_WIDTH / 2;
                if(Common.checkButtonCollision(centerX, BUTTON_Y, 240, 120, swipeController.currentTouchX, swipeController.currentTouchY))
                    buttonPressed = true;
            }
        }
    }


    private void releaseTouch(){
        if(mainControls.isButtonClicked(MainControls.BUTTON_SETTINGS)){
            gameSounds.playSound(gameSounds.click);
            close(ScenesCodes.SCENE_MENU_SETTINGS);
        }else if(mainControls.isButtonClicked(MainControls.BUTTON_GAME_1)){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openMarketPage(GAME_1_PACKAGE);
        }else if(mainControls.isButtonClicked(MainControls.BUTTON_YOUTUBE)){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openUrl(YOUTUBE_URL);
        }else if(mainControls.isButtonClicked(MainControls.BUTTON_INSTAGRAM)){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openUrl(INSTAGRAM_URL);
        }else if(buttonPressed){
            gameSounds.playSound(gameSounds.click);
            close(ScenesCodes.SCENE_MENU_CHAPTERS);
        }
    }


    @Override
    public void update(){
        super.update();
        mainControls.update();

        lizaEye.update();
        chudikEye.update();

        // Clouds bob as on the about screen.
        animationTime += 0.01f;

        float needScale = buttonPressed ? 0.9f : 1f;
        buttonScale += (needScale - buttonScale) * 0.5f;
    }


    @Override
    public void redraw(Canvas canvas){
        sceneResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point());

        int centerX = GameManager.GAME_WIDTH / 2;

        sceneResources.cloud2.draw(canvas, centerX - 560, 40 + (int)(10*Math.sin(animationTime)), 0);
        sceneResources.cloud3.draw(canvas, centerX + 330, 70 + (int)(10*Math.sin(animationTime + 3f)), 0);
        sceneResources.cloud1.draw(canvas, centerX - 60, 190 + (int)(10*Math.sin(animationTime / 2f)), 0);

        sceneResources.title.draw(canvas, centerX - sceneResources.title.width / 2, 20, 0);

        // Eyes sit in the upper part of each hero, a quarter of the way down.
        int lizaX = centerX - HEROES_DISTANCE - sceneResources.liza.width;
        sceneResources.liza.draw(canvas, lizaX, HEROES_Y, 0);
        lizaEye.draw(canvas, lizaX + (sceneResources.liza.width - sceneResources.lizaEye.width) / 2, HEROES_Y + sceneResources.liza.height / 4);

        int chudikX = centerX + HEROES_DISTANCE;
        sceneResources.chudik.draw(canvas, chudikX, HEROES_Y, 0);
        chudikEye.draw(canvas, chudikX + (sceneResources.chudik.width - sceneResources.chudikEye.width) / 2, HEROES_Y + sceneResources.chudik.height / 4);

        // Drawn as on the rate screen: stretched 2x wide and 1.8x tall, the label shrinking with
        // the button.
        sceneResources.button.draw(canvas, centerX, BUTTON_Y, 0, new PointF(buttonScale * 2f, buttonScale * 1.8f), 0, null, new PointF(0.5f, 0.5f), 0);
        resourcesManager.defaultFont.singleLineOut(canvas, centerX, BUTTON_Y - 30, resourcesManager.getText(R.string.intro_start), DrawFont.ALIGN_CENTER, 0.7f * buttonScale);

        mainControls.redraw(canvas);

        super.redraw(canvas);
    }

}
