package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.scenes.game.GamePlay;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class MiniGameDindonTest {

    @Test
    public void threeRingsCompleteIt() {
        GameHost host = GameHost.start();
        Level3 level = Level3Play.open(host);

        level.miniGames.openGame(4);
        for (int i = 1; i <= 3; i++) {
            assertFalse(level.modelDindon.gameCompleted);
            host.tap(GameManager.GAME_WIDTH / 2, 460);
            host.step(2);
            assertEquals(i, level.modelDindon.step);
        }
        assertTrue(level.modelDindon.gameCompleted);
        host.step(60);
        assertFalse(GamePlay.miniGameOpen(host));

        host.restart();
        assertTrue(Level3Play.open(host).modelDindon.gameCompleted);
    }
}
