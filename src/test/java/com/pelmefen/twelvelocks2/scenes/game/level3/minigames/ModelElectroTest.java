/*
 * Tests the wiring model's completion check on plug arrays set by hand, where each of the seven
 * slots holds the wire number at that plug and 0 means none. checkGameComplete succeeds and writes
 * state 12 only once every wire has both ends on its own two plugs. A fresh model on the same game
 * then loads as completed.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.scenes.game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class ModelElectroTest {

    @Test
    public void completeOnlyWithEachWireOnItsTwoPlugs() {
        GameHost host = GameHost.start();
        Game game = Level3Play.open(host).game;
        ModelElectro model = new ModelElectro(game);
        assertFalse(model.checkGameComplete());

        // Wire 1 on plugs 2 and 5, wire 2 on 1 and 6, wire 3 on 0 and 3, either end either way.
        // Here wire 3 sits on plug 4 instead of 3.
        model.plugStartIds = new int[] {0, 0, 0, 0, 3, 1, 2};
        model.plugEndIds = new int[] {3, 2, 1, 0, 0, 0, 0};
        // With wire 3 on plug 4 instead of plug 3, the check fails and nothing is written, so
        // state 12 stays 0.
        assertFalse(model.checkGameComplete());
        assertEquals(0, game.getState(12));

        model.plugStartIds[4] = 0;
        model.plugStartIds[3] = 3;
        assertTrue(model.checkGameComplete());
        assertEquals(1, game.getState(12));
        assertTrue(new ModelElectro(game).gameCompleted);
    }
}
