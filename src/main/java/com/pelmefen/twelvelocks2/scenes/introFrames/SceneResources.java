/*
 * Loads the sprites for the intro and ending story scene on each construction. It picks the story
 * image and its frame count by level and by kind, where 0 means intro and any other value means
 * ending.
 */
package com.pelmefen.twelvelocks2.scenes.introFrames;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    /**
     * Each table holds one frame count per level 0..2; any other level throws
     * ArrayIndexOutOfBoundsException when indexed below.
     */
    private final int[] INTRO_FRAMES = new int[]{6, 4, 4};
    private final int[] END_FRAMES = new int[]{3, 3, 3};

    public Sprite background;
    public Sprite introFrames;
    public Sprite[] topSprites;
    public Sprite border;
    public Sprite controlsMain;

    public SceneResources(ResourcesManager resourcesManager, int level, int kind){
        background = new Sprite(resourcesManager.getImage(R.drawable.level3_background), 1, 1);

        if(kind == 0)
            introFrames = new Sprite(resourcesManager.getImageByCode("level" + (level + 1) + "_intro"), INTRO_FRAMES[level], 1);
        else
            introFrames = new Sprite(resourcesManager.getImageByCode("level" + (level + 1) + "_end"), END_FRAMES[level], 1);

        // topSprites stays null for every other level and kind, so any reader must test the same
        // condition before using it.
        if(level == 0 && kind == 0){
            topSprites = new Sprite[2];
            topSprites[0] = new Sprite(resourcesManager.getImage(R.drawable.level1_intro_top1), 1, 1);
            topSprites[1] = new Sprite(resourcesManager.getImage(R.drawable.level1_intro_top2), 1, 1);
        }

        border = new Sprite(resourcesManager.getImage(R.drawable.intro_border), 1, 1);

        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 10, 1);
    }

}
