package com.pelmefen.twelvelocks2.scenes.game.level1.minigames;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGameHelp;

/**
 * Help of level 1. The level has no puzzles, so the help has no rows and shows only the text
 * that leads to the door.
 */
public class MiniGameHelp extends SMiniGameHelp {

    public MiniGameHelp(Game game) {
        super(game);
    }

    @Override
    protected void setup() {
        icons = null;
        noHintsText = game.resourcesManager.getText(R.string.help_no_hints_door);
        firstHelpId = 0;
        itemsCount = 0;
        levelId = 1;
    }
}
