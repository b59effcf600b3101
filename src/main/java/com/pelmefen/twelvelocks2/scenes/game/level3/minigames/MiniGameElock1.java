package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.MiniGameElock;

/**
 * Keypad lock of level 3. Its code is the number shown on the bus station, and unlocking sets
 * state 7.
 */
public class MiniGameElock1 extends MiniGameElock {

    public MiniGameElock1(Game parentGame) {
        super(parentGame);
    }

    @Override
    protected void setupGame() {
        targetCode = "9471";
        settingsStateId = 7;
        buttonsColor = 2;
    }
}
