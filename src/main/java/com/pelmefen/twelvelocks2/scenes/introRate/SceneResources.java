/*
 * Builds the four sprites this scene draws from drawables through the ResourcesManager: a
 * background, a button, a star and the ten-frame controls strip.
 */
package com.pelmefen.twelvelocks2.scenes.introRate;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    public Sprite background;
    public Sprite button;
    public Sprite controlsMain;
    public Sprite star;

    public SceneResources(ResourcesManager resourcesManager){
        // One column and one row, so the whole image is drawn as a single frame.
        background = new Sprite(resourcesManager.getImage(R.drawable.level3_background), 1, 1);

        button = new Sprite(resourcesManager.getImage(R.drawable.green_button), 1, 1);
        star = new Sprite(resourcesManager.getImage(R.drawable.menu_star), 1, 1);

        // Same ten-column controls strip as in the other scenes, with frames 0 to 9.
        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 10, 1);
    }

}
