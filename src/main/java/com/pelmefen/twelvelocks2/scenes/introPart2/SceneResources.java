/*
 * Loads this scene's images from the ResourcesManager when the scene's resources are built and
 * cuts each image into frames for the scene to draw. The background and the ten-frame controls
 * strip come from the same drawables that the other scenes' resources load.
 */
package com.pelmefen.twelvelocks2.scenes.introPart2;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    public Sprite bg;
    public Sprite bubbles;
    public Sprite controlsMain;
    /**
     * One frame per game offered, in the order of IntroPart2's buttons.
     */
    public Sprite gameIcons;
    public Sprite hero;
    /**
     * Three frames, open to closed, as EyeAnimation expects.
     */
    public Sprite heroEye;

    public SceneResources(ResourcesManager resourcesManager){
        // Here one column and one row means a frame is the whole image.
        bg = new Sprite(resourcesManager.getImage(R.drawable.level3_background), 1, 1);

        bubbles = new Sprite(resourcesManager.getImage(R.drawable.part2_bubbles), 1, 1);
        // Three columns in one row make each frame a third of the image's width.
        gameIcons = new Sprite(resourcesManager.getImage(R.drawable.part2_icons), 3, 1);
        hero = new Sprite(resourcesManager.getImage(R.drawable.part2_hero), 1, 1);
        heroEye = new Sprite(resourcesManager.getImage(R.drawable.part2_hero_eyes), 3, 1);

        // Ten frames side by side give frame indices 0 to 9.
        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 10, 1);
    }

}
