/*
 * Shows the About screen, which has one back control. Touches go through the swipe controller.
 * While the finger is down, the controls track the position. On release within touch distance, the
 * back button returns to the settings menu, as the hardware back key also does. Each update
 * advances a time counter that makes three clouds bob behind the title and two text blocks.
 */
package com.pelmefen.twelvelocks2.scenes.introAbout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.misc.SwipeController;
import com.pelmefen.twelvelocks2.scenes.SScene;
import com.pelmefen.twelvelocks2.scenes.ScenesCodes;

public class IntroAbout extends SScene {

    private SceneResources sceneResources = new SceneResources(resourcesManager);
    /**
     * BUTTON_BACK is requested in the middle entry of the array.
     */
    private MainControls mainControls = new MainControls(this,
            sceneResources.controlsMain,
            new int[]{-1, MainControls.BUTTON_BACK, -1});

        /**
         * Grows by 0.01 per update without bound. One full sine period takes about 628 updates.
         */
        private float animationTime;

    public IntroAbout(ScenesManager scenesManager) {
        super(scenesManager);

    }

    @Override
    public void touch(MotionEvent event) {
        //обработка свайпов и кликов

        if (isAnimated()) return;

        int touchEvent = swipeController.touch(event);
        if (touchEvent == SwipeController.TOUCH_UP) {
            // Only a release near the press point counts as a click, so a swipe does not trigger
            // the button.
            if (swipeController.inTouchDistance()) {
                releaseTouch();
            }
            // Control and touch state are cleared after every release, so the next press starts
            // fresh.
            mainControls.reset();
            swipeController.resetTouch();
        } else {
                mainControls.checkTouch(swipeController.inTouchDistance(),
                        swipeController.currentTouchX, swipeController.currentTouchY);
            }
    }

    private void releaseTouch() {
        if (mainControls.isButtonClicked(MainControls.BUTTON_BACK)) {
            gameSounds.playSound(gameSounds.click);
            close(ScenesCodes.SCENE_MENU_SETTINGS);
        }
    }

    @Override
    public boolean backPressed() {
        //переход назад при нажатии на кнопку в соответствии с сценой

        if (isAnimated()) return false;
        // Returns false in both cases, after closing to the settings menu or while animating.
        close(ScenesCodes.SCENE_MENU_SETTINGS);

        return false;
    }

    @Override
    public void update() {
        //обновление всей информации на игровом поле
        super.update();

        animationTime += 0.01f;
        mainControls.update();
    }

    @Override
    public void redraw(Canvas canvas) {
        //рисование всех игровых элементов

        int centerX = GameManager.GAME_WIDTH / 2;

        sceneResources.background.rect(canvas, 0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, 0, new Point());

        // Each cloud moves up to 10 pixels either way from its base height. The second cloud is
        // phase-shifted by 3, and the third moves at half speed, so they do not move in step.
        sceneResources.cloud2.draw(canvas, centerX - 400, 100 + (int)(10*Math.sin(animationTime)), 0);
        sceneResources.cloud3.draw(canvas, centerX + 250, 250 + (int)(10*Math.sin(animationTime + 3f)), 0);
        sceneResources.cloud1.draw(canvas, centerX - 50, 500 + (int)(10*Math.sin(animationTime / 2f)), 0);

        resourcesManager.defaultFont.singleLineOut(canvas, GameManager.GAME_WIDTH / 2, 40, resourcesManager.getText(R.string.about_title), DrawFont.ALIGN_CENTER, 1f);

        resourcesManager.defaultFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 170, resourcesManager.getText(R.string.about_text), 0, 0, DrawFont.ALIGN_CENTER, 0.7f);
        resourcesManager.defaultFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 370, resourcesManager.getText(R.string.about_thanks), 0, 0, DrawFont.ALIGN_CENTER, 0.55f);

        mainControls.redraw(canvas);
        // The base scene draws last, so its output lies over the screen content.
        super.redraw(canvas);

    }
}
