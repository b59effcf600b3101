package com.pelmefen.twelvelocks2.scenes.menuChapters;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    public Sprite background;
    /**
     * Frame around a chapter picture. Its width is also the spacing between chapters.
     */
    public Sprite border;
    /**
     * One frame per chapter, indexed by level.
     */
    public Sprite chaptersIcons;
    public Sprite controlsMain;
    public Sprite lock;
    /**
     * Button backs, one frame per colour; frame 4 is the disabled grey.
     */
    public Sprite menuButtons;
    public Sprite menuIcons;
    public Sprite restartMenu;

    public SceneResources(ResourcesManager resourcesManager){
        background = new Sprite(resourcesManager.getImage(R.drawable.level3_background), 1, 1);

        border = new Sprite(resourcesManager.getImage(R.drawable.menu_level_border), 1, 1);
        chaptersIcons = new Sprite(resourcesManager.getImage(R.drawable.menu_level_icons), 3, 1);
        lock = new Sprite(resourcesManager.getImage(R.drawable.menu_level_lock), 1, 1);

        menuButtons = new Sprite(resourcesManager.getImage(R.drawable.menu_buttons), 5, 1);
        menuIcons = new Sprite(resourcesManager.getImage(R.drawable.menu_icons), 8, 1);
        restartMenu = new Sprite(resourcesManager.getImage(R.drawable.menu_restart_bg), 1, 1);

        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 10, 1);
    }

}
