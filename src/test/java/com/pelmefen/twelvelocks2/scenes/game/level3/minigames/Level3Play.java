package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.scenes.game.GamePlay;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;

/** Test support: opens level 3 in a host. */
final class Level3Play {
    private Level3Play() {
    }

    /** Opens the game scene on level 3 and returns its level once the opening circle is over. */
    static Level3 open(GameHost host) {
        return (Level3) GamePlay.field(GamePlay.open(host, 2), "level");
    }
}
