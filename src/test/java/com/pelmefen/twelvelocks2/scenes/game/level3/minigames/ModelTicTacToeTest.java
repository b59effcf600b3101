/*
 * Tests the tic-tac-toe model's CPU move and its win check on boards set by hand, indexed
 * field[x][y], with 1 for the player, 2 for the CPU and 0 for empty. The board helper builds each
 * model on the level's game and resets it, so several cases can share one game in a row.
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
public class ModelTicTacToeTest {

    /** A model on the given board, written field[x] = {y0, y1, y2}. */
    private ModelTicTacToe board(Game game, int[][] field) {
        ModelTicTacToe model = new ModelTicTacToe(game);
        // A model reads the board the last one saved; start each case from clean flags.
        model.resetGame();
        model.gameCompleted = false;
        model.field = field;
        return model;
    }

    @Test
    public void cpuFinishesItsLineBeforeBlockingAndBlocksOtherwise() {
        Game game = Level3Play.open(GameHost.start()).game;

        // The CPU holds (0,0) and (1,0) and the player holds (0,1) and (1,1); the CPU takes (2,0)
        // to finish its own row instead of blocking at (2,1).
        ModelTicTacToe model = board(game, new int[][] {{2, 1, 0}, {2, 1, 0}, {0, 0, 0}});
        model.cpuMove(2);
        assertEquals(2, model.field[2][0]);

        // Only the player threatens here, with (0,0) and (1,0), so the CPU blocks at (2,0).
        model = board(game, new int[][] {{1, 0, 2}, {1, 0, 0}, {0, 0, 0}});
        model.cpuMove(2);
        assertEquals(2, model.field[2][0]);
    }

    @Test
    public void winnerCheckTellsWinLossAndDraw() {
        Game game = Level3Play.open(GameHost.start()).game;

        // Column x = 1 is all 1s, a player win, which also sets state 19 to 1.
        ModelTicTacToe model = board(game, new int[][] {{0, 2, 0}, {1, 1, 1}, {2, 0, 0}});
        model.checkGameComplete();
        assertTrue(model.gameCompleted);
        assertEquals(1, game.getState(19));

        // The CPU holds the diagonal (2,0), (1,1), (0,2), so the game is lost.
        model = board(game, new int[][] {{1, 1, 2}, {0, 2, 0}, {2, 1, 0}});
        model.checkGameComplete();
        assertTrue(model.gameFailed);
        assertFalse(model.gameCompleted);

        // A full board with no line is a draw, and a draw also counts as failed.
        model = board(game, new int[][] {{1, 1, 2}, {2, 2, 1}, {1, 2, 1}});
        model.checkGameComplete();
        assertTrue(model.gameFailed);
        assertFalse(model.gameCompleted);

        // A board with open cells and no line sets neither flag.
        model = board(game, new int[][] {{1, 0, 0}, {0, 2, 0}, {0, 0, 0}});
        model.checkGameComplete();
        assertFalse(model.gameFailed || model.gameCompleted);
    }
}
