/*
 * Loads the images this scene draws when its resources are built: the background, five button
 * backs, eight menu icons and the ten-frame controls strip, all through the ResourcesManager.
 */
package com.pelmefen.twelvelocks2.scenes.menuSettings;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    public Sprite background;
    public Sprite controlsMain;
    /**
     * Button backs, one frame per colour; frame 4 is the disabled grey.
     */
    public Sprite menuButtons;
    public Sprite menuIcons;

    public SceneResources(ResourcesManager resourcesManager){
        background = new Sprite(resourcesManager.getImage(R.drawable.level3_background), 1, 1);

        // Five columns allow frame indices 0 to 4.
        menuButtons = new Sprite(resourcesManager.getImage(R.drawable.menu_buttons), 5, 1);
        // Eight columns in one row give icon frames 0 to 7, each an eighth of the image's width.
        menuIcons = new Sprite(resourcesManager.getImage(R.drawable.menu_icons), 8, 1);

        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 10, 1);
    }

}
