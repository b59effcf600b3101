/*
 * Checks that the doorbell model keeps its ring count in the game's state. Two rings on one model
 * show up as step 2 in a fresh model built on the same game. Two more rings leave state 8 at 3,
 * and a fresh model then loads as completed.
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
public class ModelDindonTest {

    @Test
    public void stepIsSavedAndThirdRingCompletes() {
        GameHost host = GameHost.start();
        Game game = Level3Play.open(host).game;

        ModelDindon model = new ModelDindon(game);
        model.ring();
        model.ring();
        ModelDindon loaded = new ModelDindon(game);
        assertEquals(2, loaded.step);
        assertFalse(loaded.gameCompleted);

        loaded.ring();
        loaded.ring();
        // Four rings in all still leave state 8 at 3.
        assertEquals(3, game.getState(8));
        assertTrue(new ModelDindon(game).gameCompleted);
    }
}
