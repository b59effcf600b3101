package com.pelmefen.twelvelocks2.scenes.game.common;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * Sprites the game scene shares across levels: the control buttons and the inventory cells.
 */
public class SceneResources {

    public Sprite controlsMain;
    public Sprite inventory_arrow;
    public Sprite inventory_box;
    public Sprite inventory_selected;

    public SceneResources(Game game) {
        controlsMain = new Sprite(game.resourcesManager.getImage(R.drawable.controls_main), 10, 1);

        // Frame 0 is the left arrow, frame 1 the right one.
        inventory_arrow = new Sprite(game.resourcesManager.getImage(R.drawable.inventory_arrow), 2, 1);
        inventory_box = new Sprite(game.resourcesManager.getImage(R.drawable.inventory_box), 1, 1);
        inventory_selected = new Sprite(game.resourcesManager.getImage(R.drawable.inventory_selected), 1, 1);
    }
}
