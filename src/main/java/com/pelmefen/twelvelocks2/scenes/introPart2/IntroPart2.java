/*
 * Shows a speech bubble beside an animated hero and a row of three game icons, each opening a
 * market page, plus a Next control that returns to the main intro. touch marks which icon is under
 * the finger in buttonPressed. releaseTouch acts on those flags before touch clears them. update
 * eases each icon's scale toward 0.9 while pressed and toward 1 otherwise, and redraw applies that
 * scale. All three arrays share one index, one slot per icon.
 */
package com.pelmefen.twelvelocks2.scenes.introPart2;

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
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class IntroPart2 extends SScene{

    private SceneResources sceneResources;
    private MainControls mainControls;
    private String text;
    private String[] buttonTexts;
    private int buttonDistance;
    private float[] buttonScale;
    private boolean[] buttonPressed;
    private Sprite iconsSprite;
    private EyeAnimation eyeAnimation;

    public IntroPart2(ScenesManager sm){
        super(sm);

        sceneResources = new SceneResources(resourcesManager);
        mainControls = new MainControls(this, sceneResources.controlsMain, new int[]{-1, -1, MainControls.BUTTON_NEXT});
        buttonTexts = new String[3];
        buttonScale = new float[3];
        buttonPressed = new boolean[3];

        // Float arrays start at 0, so without this the icons would grow in from nothing over the
        // first updates.
        for(int i = 0; i < buttonScale.length; i++)
            buttonScale[i] = 1f;

        iconsSprite = sceneResources.gameIcons;
        // The bubble text depends on whether gameJustFinished is set.
        text = resourcesManager.getText(settingsManager.gameJustFinished ? R.string.part2_text1 : R.string.part2_text2);
        buttonTexts[0] = resourcesManager.getText(R.string.part2_download_1);
        buttonTexts[1] = resourcesManager.getText(R.string.part2_download_2);
        buttonTexts[2] = resourcesManager.getText(R.string.part2_download_vn);
        buttonDistance = 110;
        eyeAnimation = new EyeAnimation(sceneResources.heroEye);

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

            // Flags are cleared only after releaseTouch has read them, so the released icon is
            // still known at that point.
            for(int i = 0; i < buttonScale.length; i++)
                buttonPressed[i] = false;

            mainControls.reset();
            swipeController.resetTouch();
        }else{
            mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);

            // Flags are recomputed on every move, so sliding off an icon drops its press and its
            // shrink.
            for(int i = 0; i < buttonScale.length; i++)
                buttonPressed[i] = false;

            // Icons are not tested while a main control is under the touch, so one press never
            // triggers both.
            if(swipeController.inTouchDistance() && !mainControls.isAnyButtonClicked()){
                int centerX = GameManager.GAME_WIDTH / 2;

                for(int i = 0; i < buttonScale.length; i++){
                    // Icon centres are centerX + 100 + 110 + (int)((i - 1.5) * 110), which gives
                    // centerX + 45, +155 and +265 for i = 0, 1 and 2. The box passed here starts
                    // 60 left of each centre at y 220, with sizes 120 and 140, around the icon
                    // drawn at 290.
                    if(Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, centerX + 100 + buttonDistance + (int)((i - buttonScale.length * 0.5f) * buttonDistance) - 60, 220, 120, 140))
                        buttonPressed[i] = true;
                }
            }
        }
    }


    private void releaseTouch(){
        // Next is checked first and then the icons in index order, so only one action fires per
        // release.
        if(mainControls.isButtonClicked(MainControls.BUTTON_NEXT)){
            gameSounds.playSound(gameSounds.click);
            close(ScenesCodes.SCENE_INTRO_MAIN);
        }else if(buttonPressed[0]){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openMarketPage("com.pelmefen.twelvelocks");
        }else if(buttonPressed[1]){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openMarketPage("com.pelmefen.twelvelocks3");
        }else if(buttonPressed[2]){
            gameSounds.playSound(gameSounds.click);
            scenesManager.openMarketPage("com.pelmefen.twelvelocksvn");
        }
    }


    @Override
    public boolean backPressed(){
        if(isAnimated())
            return false;

        close(ScenesCodes.SCENE_INTRO_MAIN);
        return false;
    }


    @Override
    public void update(){
        super.update();
        mainControls.update();

        eyeAnimation.update();

        for(int i = 0; i < buttonScale.length; i++){
            // Each update closes half the remaining gap, so a press goes 1, 0.95, 0.925, 0.9125
            // toward 0.9, and a release eases back the same way.
            float needScale = buttonPressed[i] ? 0.9f : 1f;
            buttonScale[i] += (needScale - buttonScale[i]) * 0.5f;
        }
    }


    @Override
    public void redraw(Canvas canvas){
        sceneResources.bg.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point());

        int centerX = GameManager.GAME_WIDTH / 2;

        sceneResources.hero.draw(canvas, centerX - 389, 317, 0);
        eyeAnimation.draw(canvas, centerX - 251, 387);
        sceneResources.bubbles.draw(canvas, centerX - 80, 30, 0);
        resourcesManager.defaultFont.textOut(canvas, centerX + 160, 70, text, -10, 390, DrawFont.ALIGN_CENTER, 0.55f);

        for(int i = 0; i < buttonScale.length; i++){
            // Icon cell i is drawn with a centre pivot so scaling shrinks it in place. Its label
            // sits 50 lower and uses the same x formula as the hit test in touch.
            iconsSprite.draw(canvas, centerX + 100 + buttonDistance + (int)((i - buttonScale.length * 0.5f) * buttonDistance), 290, i, new PointF(buttonScale[i], buttonScale[i]), 0, null, new PointF(0.5f, 0.5f), 0);
            resourcesManager.defaultFont.textOut(canvas, centerX + 100 + buttonDistance + (int)((i - buttonScale.length * 0.5f) * buttonDistance), 340, buttonTexts[i], -18, 390, DrawFont.ALIGN_CENTER, 0.3f);
        }

        mainControls.redraw(canvas);

        super.redraw(canvas);
    }

}
