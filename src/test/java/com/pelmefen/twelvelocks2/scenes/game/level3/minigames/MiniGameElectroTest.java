package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import static org.junit.Assert.assertArrayEquals;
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
public class MiniGameElectroTest {
    // Plug centres as the mini-game places them, relative to (GAME_WIDTH/2, 0).
    private static final int[][] PLUGS = {
            {-195, 170}, {-65, 170}, {65, 170}, {195, 170}, {-130, 330}, {0, 330}, {130, 330}
    };

    private void moveWire(GameHost host, int from, int to) {
        int cx = GameManager.GAME_WIDTH / 2;
        host.press(cx + PLUGS[from][0], PLUGS[from][1]);
        host.step(2);
        host.move(cx + (PLUGS[from][0] + PLUGS[to][0]) / 2, (PLUGS[from][1] + PLUGS[to][1]) / 2);
        host.step(2);
        host.move(cx + PLUGS[to][0], PLUGS[to][1]);
        host.step(2);
        host.release(cx + PLUGS[to][0], PLUGS[to][1]);
        host.step(2);
    }

    @Test
    public void wiresMovedToTheirPlacesCompleteItAndSurviveReload() {
        GameHost host = GameHost.start();
        Level3 level = Level3Play.open(host);

        level.miniGames.openGame(1);
        moveWire(host, 0, 5);
        moveWire(host, 4, 0);
        // A drop on a taken plug leaves the wire where it was.
        moveWire(host, 3, 2);
        int[] starts = {0, 3, 0, 2, 0, 1, 0}, ends = {3, 0, 1, 0, 0, 0, 2};
        assertArrayEquals(starts, level.modelElectro.plugStartIds);
        assertArrayEquals(ends, level.modelElectro.plugEndIds);

        host.restart();
        level = Level3Play.open(host);
        assertArrayEquals(starts, level.modelElectro.plugStartIds);
        assertArrayEquals(ends, level.modelElectro.plugEndIds);

        level.miniGames.openGame(1);
        moveWire(host, 3, 4);
        moveWire(host, 1, 3);
        assertFalse(level.modelElectro.gameCompleted);
        moveWire(host, 4, 1);
        assertTrue(level.modelElectro.gameCompleted);
        assertEquals(1, level.game.getState(12));
        host.step(60);
        assertFalse(GamePlay.miniGameOpen(host));
    }
}
