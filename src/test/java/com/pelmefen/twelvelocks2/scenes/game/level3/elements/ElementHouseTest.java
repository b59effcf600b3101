package com.pelmefen.twelvelocks2.scenes.game.level3.elements;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.minigames.ModelTicTacToe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class ElementHouseTest {
    public static final int HOUSE = 4150;
    // The wiring board's plug centres, relative to (GAME_WIDTH/2, 0).
    private static final int[][] PLUGS = {{-195, 170}, {-65, 170}, {65, 170}, {195, 170}, {-130, 330}, {0, 330}, {130, 330}};

    private static Level3 openLevel(GameHost host) {
        return (Level3) field(open(host, 2), "level");
    }

    /** Restarts the app, reopens chapter 3 and tells whether the house shows the flag set. */
    private static boolean shownAfterRestart(GameHost host, String flag) {
        host.restart();
        open(host, 2);
        return (Boolean) field(element(host, ElementHouse.class), flag);
    }

    @Test
    public void gateKeypadDropsTheLiquid() {
        GameHost host = GameHost.start();
        open(host, 2);
        tapAt(host, HOUSE - 35, 505);
        type(host, "1234");
        host.step(60);
        assertTrue(miniGameOpen(host));
        type(host, "9471");
        host.step(60);
        assertFalse(miniGameOpen(host));
        pick(host, HOUSE, element(host, ElementHouse.class), "itemLiquid");
        assertTrue(has(host, 16));

        // Open and empty after a restart; a tap only makes the gate jump.
        assertTrue(shownAfterRestart(host, "gateOpen"));
        assertFalse(((ItemDropDown) field(element(host, ElementHouse.class), "itemLiquid")).isActive());
        tapAt(host, HOUSE - 35, 505);
        assertFalse(miniGameOpen(host));
    }

    private static void moveWire(GameHost host, int from, int to) {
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
    public void wrenchOpensThePanelAndTheSocketsShowTheWiring() {
        GameHost host = GameHost.start();
        Level3 level = openLevel(host);
        tapAt(host, HOUSE + 165, 440);
        assertFalse(miniGameOpen(host));
        tapAt(host, 2480 - 5, 225);
        select(host, 12);
        tapAt(host, HOUSE + 165, 440);
        assertFalse(has(host, 12));
        tapAt(host, HOUSE + 165, 440);

        // Above its centre, clear of a wire end, each socket shows the colour that the end part of
        // its wire shows on screen; plug 4 stays plain.
        Bitmap screen = host.screen();
        float s = GameManager.GAME_SCALE;
        int cx = GameManager.GAME_WIDTH / 2;
        Object[] lines = (Object[]) field(field(field(game(host), "miniGameManager"), "activeGame"), "wires");
        int[] colours = {0xff181818, 0, 0, 0};
        for (int k = 1; k <= 3; k++) {
            float[] wx = (float[]) field(lines[k - 1], "drawX"), wy = (float[]) field(lines[k - 1], "drawY");
            int n = wx.length * 3 / 4;
            colours[k] = screen.getPixel((int) ((cx + (wx[n] + wx[n - 1]) / 2) * s), (int) ((wy[n] + wy[n - 1]) / 2 * s));
        }
        int[] wires = new int[PLUGS.length];
        for (int p = 0; p < PLUGS.length; p++) {
            wires[p] = Common.findArrayValue(colours, screen.getPixel((int) ((cx + PLUGS[p][0]) * s), (int) ((PLUGS[p][1] - 15) * s)));
        }
        assertArrayEquals(new int[] {3, 2, 1, 3, 0, 1, 2}, wires);

        // Each end to the free socket of its colour; a drop on a taken one goes back.
        moveWire(host, 3, 2);
        assertEquals(2, level.modelElectro.plugStartIds[3]);
        moveWire(host, 0, 5);
        moveWire(host, 1, 0);
        assertTrue(shownAfterRestart(host, "electroOpen"));
        level = (Level3) field(game(host), "level");
        tapAt(host, HOUSE + 165, 440);
        moveWire(host, 3, 1);
        moveWire(host, 4, 3);
        assertTrue(level.modelElectro.gameCompleted);
        host.step(60);
        assertFalse(miniGameOpen(host));
        assertTrue(shownAfterRestart(host, "lightOn"));
        tapAt(host, HOUSE + 165, 440);
        assertFalse(miniGameOpen(host));
    }

    /** Taps cells, given as x, y pairs, each followed by the CPU's answer. */
    private static void play(GameHost host, int... cells) {
        for (int i = 0; i < cells.length; i += 2) {
            host.tap(GameManager.GAME_WIDTH / 2 - 195 + 130 * cells[i] + 65, 125 + 130 * cells[i + 1] + 65);
            host.step(25);
        }
    }

    @Test
    public void boxTicTacToeLostOnceThenWon() {
        GameHost host = GameHost.start();
        ModelTicTacToe model = openLevel(host).modelTicTacToe;
        tapAt(host, HOUSE + 350, 550);

        // The CPU answers the first corner beside it, blocks the diagonal and finishes its line.
        play(host, 0, 0, 2, 2, 2, 0);
        assertTrue(model.gameFailed);
        host.step(60);

        // Corner and centre, then a fork: the CPU blocks one line and the other wins.
        play(host, 0, 0, 1, 1);
        boolean beside = model.field[1][0] == 2;
        play(host, beside ? 0 : 1, beside ? 1 : 0, beside ? 0 : 2, beside ? 2 : 0);
        assertTrue(model.gameCompleted);
        host.step(60);
        assertFalse(miniGameOpen(host));

        assertTrue(shownAfterRestart(host, "boxOpen"));
        tapAt(host, HOUSE + 350, 550);
        assertFalse(miniGameOpen(host));
    }

    @Test
    public void houseDoorRingsTheBellToItsEnd() {
        GameHost host = GameHost.start();
        openLevel(host);
        tapAt(host, HOUSE - 190, 390);
        for (int i = 0; i < 3; i++) {
            host.tap(GameManager.GAME_WIDTH / 2, 460);
            host.step(2);
        }
        host.step(60);
        run(host, 1);
        assertTrue((Boolean) field(element(host, ElementHouse.class), "houseDoorOpen"));

        assertTrue(shownAfterRestart(host, "houseDoorOpen"));
        tapAt(host, HOUSE - 190, 390);
        assertFalse(miniGameOpen(host));
    }
}
