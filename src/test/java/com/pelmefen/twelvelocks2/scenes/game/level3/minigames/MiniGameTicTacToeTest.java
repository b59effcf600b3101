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
public class MiniGameTicTacToeTest {

    private void tapCell(GameHost host, int x, int y) {
        host.tap(GameManager.GAME_WIDTH / 2 - 195 + 130 * x + 65, 125 + 130 * y + 65);
    }

    @Test
    public void lostBoardStartsAgainAndWonBoardCompletes() {
        GameHost host = GameHost.start();
        Level3 level = Level3Play.open(host);
        ModelTicTacToe model = level.modelTicTacToe;
        level.miniGames.openGame(2);

        // The player's move leaves the CPU a line to finish.
        model.field = new int[][] {{1, 2, 0}, {0, 2, 1}, {0, 0, 0}};
        tapCell(host, 2, 0);
        assertEquals(1, model.field[2][0]);
        host.step(25);
        assertEquals(2, model.field[2][1]);
        assertTrue(model.gameFailed);
        host.step(60);
        assertFalse(model.gameFailed);
        assertArrayEquals(new int[9], level.game.getArrState(0));
        assertEquals(1, model.activePlayer);

        model.field = new int[][] {{1, 2, 0}, {1, 2, 0}, {0, 0, 0}};
        tapCell(host, 2, 0);
        assertTrue(model.gameCompleted);
        assertEquals(1, level.game.getState(19));
        host.step(60);
        assertFalse(GamePlay.miniGameOpen(host));
    }
}
