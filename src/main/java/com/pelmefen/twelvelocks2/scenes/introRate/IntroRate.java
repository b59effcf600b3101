/*
 * Asks the player to rate the game with a line of five stars and one scalable button; the ending
 * scene opens it after levels 0 and 2. touch sets buttonPressed while the finger is over the
 * button, and releaseTouch reads it to open the market page. update turns it into an eased
 * buttonScale, which redraw applies. Next leads on to the second-part promotion when the current
 * level is 2, and to the chapter menu otherwise.
 */
package com.pelmefen.twelvelocks2.scenes.introRate;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class IntroRate extends SScene{

    private SceneResources sceneResources;
    private MainControls mainControls;
    private boolean buttonPressed;
    private String message;
    private float buttonScale;
    /**
     * buttonYOffset moves the stars, button, label and hit box together, so they stay aligned when
     * it changes.
     */
    private int buttonYOffset = 50;

    public IntroRate(ScenesManager sm){
        super(sm);

        sceneResources = new SceneResources(resourcesManager);
        mainControls = new MainControls(this, sceneResources.controlsMain, new int[]{-1, -1, MainControls.BUTTON_NEXT});
        buttonScale = 1f;
        // After a level 2 ending the level stays 2, so that ending gets the second message; a
        // level 0 ending leaves the level at 0 or 1 and gets the first.
        message = resourcesManager.getText((settingsManager.level == 2) ? R.string.rate_text2 : R.string.rate_text1);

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

            // Cleared after releaseTouch so the release still sees whether the button was under
            // the finger.
            buttonPressed = false;
            mainControls.reset();
            swipeController.resetTouch();
        }else{
            mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);
            buttonPressed = false;
            // The box passed starts at centerX - 120 and y 450 with sizes 240 and 120, around the
            // button drawn centred at 510.
            if(swipeController.inTouchDistance() && !mainControls.isAnyButtonClicked()){
                int centerX = GameManager.GAME_WIDTH / 2;
                if(Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, centerX - 120, 400 + buttonYOffset, 240, 120))
                    buttonPressed = true;
            }
        }
    }


    private void releaseTouch(){
        // Next wins over the rate button, so one release triggers a single action.
        if(mainControls.isButtonClicked(MainControls.BUTTON_NEXT)){
            gameSounds.playSound(gameSounds.click);
            if(settingsManager.level == 2)
                close(ScenesCodes.SCENE_INTRO_PART2);
            else
                close(ScenesCodes.SCENE_MENU_CHAPTERS);
        }else if(buttonPressed){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openMarketPage(null);
        }
    }


    @Override
    public boolean backPressed(){
        if(isAnimated())
            return false;

        // Back always goes to the chapter menu, skipping the second-part scene even at level 2.
        close(ScenesCodes.SCENE_MENU_CHAPTERS);
        return false;
    }


    @Override
    public void update(){
        super.update();
        mainControls.update();

        float needScale = buttonPressed ? 0.9f : 1f;
        // Halves the gap on each update: 1, 0.95, 0.925 toward 0.9 while pressed.
        buttonScale += (needScale - buttonScale) * 0.5f;
    }


    @Override
    public void redraw(Canvas canvas){
        sceneResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point());

        int centerX = GameManager.GAME_WIDTH / 2;

        resourcesManager.defaultFont.textOut(canvas, centerX, 100, message, -10, 860, DrawFont.ALIGN_CENTER, 0.7f);

        // Star x positions run from centerX - 220 to centerX + 100 in steps of 80.
        for(int i = 0; i < 5; i++)
            sceneResources.star.draw(canvas, centerX - 220 + (i * 80), 270 + buttonYOffset, 0);

        // The button sprite is stretched by 2 and 1.8 times the eased scale around its centre, and
        // the label font scales with it so both shrink together.
        sceneResources.button.draw(canvas, centerX, 460 + buttonYOffset, 0, new PointF(buttonScale * 2f, buttonScale * 1.8f), 0, null, new PointF(0.5f, 0.5f), 0);
        resourcesManager.defaultFont.singleLineOut(canvas, centerX, 430 + buttonYOffset, resourcesManager.getText(R.string.rate_button), DrawFont.ALIGN_CENTER, 0.7f * buttonScale);

        mainControls.redraw(canvas);

        super.redraw(canvas);
    }

}
