/*
 * Shows a level's picture story one frame at a time. It plays as the intro before play when kind
 * is 0, and as the ending otherwise. The frame field is the only state that changes: touch
 * advances it through releaseTouch, and redraw uses it to pick both the image cell and the caption
 * key. After the last frame, an intro opens the game scene. An ending goes through nextLevel,
 * which may move settingsManager.level forward before choosing the rate scene or the chapter menu.
 */
package com.pelmefen.twelvelocks2.scenes.introFrames;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SettingsManager;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class IntroFrames extends SScene{

    private SceneResources sceneResources;
    private int kind;
    private MainControls mainControls;

    private int frame, gameTime;
    private String textsPrefix;

    public IntroFrames(ScenesManager sm, int kind){
        super(sm);

        this.kind = kind;

        // SceneResources indexes its frame-count tables by level, so level must lie in 0..2 here.
        sceneResources = new SceneResources(resourcesManager, settingsManager.level, kind);
        mainControls = new MainControls(this, sceneResources.controlsMain, new int[]{-1, -1, MainControls.BUTTON_NEXT});
        gameTime = settingsManager.getState(0, SettingsManager.STATE_GAME_TIME);
        // Caption keys are this prefix plus the frame number; for the level 0 intro at frame 2
        // this gives "level1_intro_2".
        textsPrefix = "level" + (settingsManager.level + 1) + "_" + (kind == 0 ? "intro" : "end") + "_";
        frame = 0;

        gameSounds.playMusic(R.raw.music_intro);
    }


    @Override
    public void touch(MotionEvent me){
        if(isAnimated())
            return;

        int touchResult = swipeController.touch(me);

        if(touchResult == SwipeController.TOUCH_UP){
            // Any tap that stays within touch distance advances the story wherever it lands,
            // because releaseTouch does not check which control was hit.
            if(swipeController.inTouchDistance())
                releaseTouch();

            // Resetting both controllers on release lets the next gesture start with no leftover
            // highlight or start point.
            mainControls.reset();
            swipeController.resetTouch();
        }else{
            mainControls.checkTouch(swipeController.inTouchDistance(), swipeController.currentTouchX, swipeController.currentTouchY);
        }
    }


    private void releaseTouch(){
        gameSounds.playSound(gameSounds.click);

        if(frame < sceneResources.introFrames.totalFrames - 1)
            frame++;
        else{
            if(kind == 0)
                close(ScenesCodes.SCENE_GAME);
            else
                nextLevel();
        }
    }


    private void nextLevel(){
        int prevLevel = settingsManager.level;

        // The index stays at most 2 and is left unchanged when the next level has already been
        // started; for example, ending level 1 with level 2 unstarted sets it to 2.
        if(settingsManager.level < 2 && settingsManager.getState(settingsManager.level + 1, SettingsManager.STATE_LEVEL_STARTED) != 1)
            settingsManager.level++;

        // The destination uses the level as it was before the increment, so endings of levels 0
        // and 2 lead to the rate scene and level 1 goes straight to chapters.
        if(prevLevel == 0 || prevLevel == 2)
            close(ScenesCodes.SCENE_INTRO_RATE);
        else
            close(ScenesCodes.SCENE_MENU_CHAPTERS);
    }


    @Override
    public boolean backPressed(){
        if(isAnimated())
            return false;

        // Back leaves an intro for the main intro scene, but treats an ending the same as
        // finishing its last frame.
        if(kind == 0)
            close(ScenesCodes.SCENE_INTRO_MAIN);
        else
            nextLevel();

        return false;
    }


    @Override
    public void update(){
        super.update();
        mainControls.update();
    }


    @Override
    public void redraw(Canvas canvas){
        sceneResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point());

        // indent centres the border horizontally; the frame image sits 30 right of and 30 below
        // the border's top-left corner.
        int indent = GameManager.GAME_WIDTH / 2 - sceneResources.border.width / 2;

        sceneResources.introFrames.draw(canvas, indent + 30, 160, frame);
        sceneResources.border.draw(canvas, indent, 130, 0);

        // topSprites exist only for the level 0 intro, the same condition under which
        // SceneResources creates them.
        if(settingsManager.level == 0 && kind == 0){
            if(frame == 1)
                sceneResources.topSprites[0].draw(canvas, indent + 170, 100, 0);

            if(frame == 2)
                sceneResources.topSprites[1].draw(canvas, indent + 85, 57, 0);
        }

        // gameTime is divided by 30 and then by 60, with a floor of 1, so 5400 gives "3" and 1000
        // gives 0, which becomes "1".
        String minutes = String.valueOf(Math.max(1, gameTime / 30 / 60));
        String text = resourcesManager.getTextByCode(textsPrefix + frame).replace("$time", minutes);
        resourcesManager.defaultFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 130 + sceneResources.introFrames.height + 75, text, -10, 860, DrawFont.ALIGN_CENTER, 0.6f);

        // The level's own recorded time is added only under the last frame of an ending.
        if(kind == 1 && frame == sceneResources.introFrames.totalFrames - 1){
            int levelTime = settingsManager.getState(settingsManager.level, SettingsManager.STATE_GAME_TIME);
            resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 570, resourcesManager.getText(R.string.level_time).replace("$time", Common.secToTime(levelTime)), DrawFont.ALIGN_CENTER, 0.6f);
        }

        mainControls.redraw(canvas);

        super.redraw(canvas);
    }

}
