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
public class MiniGameElock1Test {

    private void type(GameHost host, String code) {
        for (char c : code.toCharArray()) {
            int d = c - '1';
            host.tap(GameManager.GAME_WIDTH / 2 - 140 + 94 * (d % 3) + 46, 206 + 94 * (d / 3) + 46);
            host.step(2);
        }
    }

    @Test
    public void busStationCodeUnlocksAndIsSaved() {
        GameHost host = GameHost.start();
        Level3 level = Level3Play.open(host);

        level.miniGames.openGame(0);
        type(host, "1234");
        host.step(60);
        assertEquals(0, level.game.getState(7));
        assertTrue(GamePlay.miniGameOpen(host));

        type(host, "9471");
        assertEquals(1, level.game.getState(7));
        host.step(60);
        assertFalse(GamePlay.miniGameOpen(host));

        host.restart();
        assertEquals(1, host.settings.getState(2, 7));
    }
}
