/*
 * Loads every main-menu sprite in the constructor and exposes them as public fields that IntroMain
 * reads directly. IntroMain places each eye from its hero's width and height and the eye's own
 * width, and hands controlsMain to MainControls.
 */
package com.pelmefen.twelvelocks2.scenes.introMain;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    public Sprite background;
    public Sprite cloud1;
    public Sprite cloud2;
    public Sprite cloud3;
    public Sprite title;
    public Sprite liza;
    public Sprite chudik;
    /**
     * Eyes have three frames, open to closed, as EyeAnimation expects.
     */
    public Sprite lizaEye;
    public Sprite chudikEye;
    public Sprite button;
    public Sprite controlsMain;

    public SceneResources(ResourcesManager resourcesManager){
        // The level 3 background again, which IntroMain draws over the whole screen with rect.
        background = new Sprite(resourcesManager.getImage(R.drawable.level3_background), 1, 1);

        cloud1 = new Sprite(resourcesManager.getImage(R.drawable.intro_cloud_1), 1, 1);
        cloud2 = new Sprite(resourcesManager.getImage(R.drawable.intro_cloud_2), 1, 1);
        cloud3 = new Sprite(resourcesManager.getImage(R.drawable.intro_cloud_3), 1, 1);

        title = new Sprite(resourcesManager.getImage(R.drawable.intro_title), 1, 1);

        liza = new Sprite(resourcesManager.getImage(R.drawable.intro_liza), 1, 1);
        lizaEye = new Sprite(resourcesManager.getImage(R.drawable.intro_liza_eye), 3, 1);
        chudik = new Sprite(resourcesManager.getImage(R.drawable.intro_chudik), 1, 1);
        chudikEye = new Sprite(resourcesManager.getImage(R.drawable.intro_chudik_eye), 3, 1);

        // A single frame; IntroMain stretches it 2x wide and 1.8x tall instead of using a larger
        // image.
        button = new Sprite(resourcesManager.getImage(R.drawable.green_button), 1, 1);

        // Ten frames in one row, the same sheet the about screen loads.
        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 10, 1);
    }

}
