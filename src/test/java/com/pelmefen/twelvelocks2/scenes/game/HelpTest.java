package com.pelmefen.twelvelocks2.scenes.game;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementBats;
import com.pelmefen.twelvelocks2.scenes.game.level2.elements.ElementClocks;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementAppleTrees;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementBusStation;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementStuff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class HelpTest {

    /** Taps the help button and returns the open help. */
    private static Object openHelp(GameHost host) {
        host.tap(GameManager.GAME_WIDTH - 60, 60 + 110 + 5);
        run(host, 2);
        assertTrue(miniGameOpen(host));
        return field(field(game(host), "miniGameManager"), "activeGame");
    }

    /** Taps the video button of the first visible row; the video's reward buys the row's step. */
    private static void buyFirstRow(GameHost host) {
        host.tap(GameManager.GAME_WIDTH / 2 - 380 + 635, 20 + 67);
        run(host, 1);
    }

    private static int[] ints(Object help, String name) {
        return (int[]) field(help, name);
    }

    @Test
    public void hintsThenSkipSolveThePuzzle() {
        GameHost host = GameHost.start();
        open(host, 2);
        Object help = openHelp(host);
        assertArrayEquals(new int[] {1, 1, 1, 1}, ints(help, "listActions"));

        // Apples: three hints, each shown as bought, then the skip.
        for (int hint = 1; hint <= 3; hint++) {
            buyFirstRow(host);
            assertEquals(hint, host.settings.getState(2, 57));
            assertEquals(hint, ints(help, "listTexts")[0]);
        }
        assertNotNull(host.activity.getString(R.string.level3_help_1_3));
        assertEquals(2, ints(help, "listActions")[0]);
        buyFirstRow(host);
        assertEquals(1, host.settings.getState(2, 13));
        assertEquals(0, ints(help, "listActions")[0] + ints(help, "listTexts")[0]);

        // The cat, now the first row: two hints and the skip give its key.
        for (int i = 0; i < 3; i++) buyFirstRow(host);
        assertTrue(has(host, 5));

        // Back to the level: the apple trees drop their key.
        host.tap(GameManager.GAME_WIDTH - 60, 60);
        run(host, 5);
        assertTrue(((ItemDropDown) field(element(host, ElementAppleTrees.class), "key")).isActive());

        // The fish from the heap, fed to the skipped cat, stays in the inventory and drops no key.
        tapAt(host, 3300 - 55, 350);
        pick(host, 3300, element(host, ElementStuff.class), "itemFish");
        select(host, 11);
        tapAt(host, 1500 + 113, 378);
        run(host, 60);
        assertTrue(has(host, 11));
        assertFalse(((ItemDropDown) field(element(host, ElementBusStation.class), "itemKey")).isActive());

        // Nothing left: the car's no-hints text.
        for (int[] s : new int[][] {{56, 1}, {39, 1}}) host.settings.setState(2, s[0], s[1]);
        help = openHelp(host);
        assertArrayEquals(new int[4], ints(help, "listActions"));
        assertEquals(host.activity.getString(R.string.help_no_hints_car), field(help, "noHintsText"));
    }

    @Test
    public void chapterTwoSkipsGiveWhatSolvingGives() {
        GameHost host = GameHost.start();
        open(host, 1);
        Level2 level = (Level2) field(game(host), "level");
        Object help = openHelp(host);

        // Rows in order: bats (3 hints), clock (3), ghost plug (2), eyes cap (2), well (3).
        int[] steps = {4, 4, 3, 3, 4};
        for (int row = 0; row < 5; row++) {
            for (int i = 0; i < steps[row]; i++) buyFirstRow(host);
            assertEquals(0, ints(help, "listActions")[row]);
        }
        assertTrue(has(host, 13) && has(host, 21) && has(host, 11));
        assertEquals(1, host.settings.getState(1, 37));
        assertEquals(3, host.settings.getState(1, 56));
        assertEquals(1, host.settings.getState(1, 28));
        assertTrue(level.modelEyesCap.gameCompleted);
        assertTrue(level.modelWell.waterTaken && level.modelWell.gameCompleted);
        assertEquals(host.activity.getString(R.string.help_no_hints_door), field(help, "noHintsText"));

        // Back in the level the skips show at once: the clock holds its three gears, and the bats
        // stand at their code 2-0-1-3 and drop no second key.
        host.tap(GameManager.GAME_WIDTH - 60, 60);
        run(host, 60);
        assertEquals(3, field(element(host, ElementClocks.class), "gearsCount"));
        assertArrayEquals(new int[] {2, 0, 1, 3}, ints(element(host, ElementBats.class), "batsTargetY"));
        assertFalse(((ItemDropDown) field(element(host, ElementBats.class), "itemKey")).isActive());

        // Chapter 1 has no rows, only the way to the door.
        open(host, 0);
        help = openHelp(host);
        assertEquals(0, ints(help, "listActions").length);
        assertEquals(host.activity.getString(R.string.help_no_hints_door), field(help, "noHintsText"));
    }
}
