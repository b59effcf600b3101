package com.pelmefen.twelvelocks2.scenes.introLogo;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class SceneResources{

    /**
     * The name shown under the lock once it opens.
     */
    public Sprite logo;
    /**
     * The lock's arch, drawn behind the body; it lifts when the key has turned.
     */
    public Sprite shackle;
    public Sprite key;
    public Sprite lock;

    public SceneResources(ResourcesManager resourcesManager){
        logo = new Sprite(resourcesManager.getImage(R.drawable.intro_logo_0), 1, 1);
        shackle = new Sprite(resourcesManager.getImage(R.drawable.intro_logo_1), 1, 1);
        key = new Sprite(resourcesManager.getImage(R.drawable.intro_logo_key), 1, 1);
        lock = new Sprite(resourcesManager.getImage(R.drawable.intro_logo_lock), 1, 1);
    }

}
