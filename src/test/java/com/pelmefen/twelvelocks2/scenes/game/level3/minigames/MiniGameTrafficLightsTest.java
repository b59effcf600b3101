/*
 * Drives the level 3 traffic-lights minigame through the bus station's bench box. The test opens
 * the level in a host, works out the box's screen point from the station element's fields and
 * touches it to open the minigame. It then taps each of three lights twice and checks that state
 * 56 turns from 0 to 1 only after the last tap. After the minigame closes, a second touch on the
 * box opens nothing and state 54 reads 1.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.scenes.game.GamePlay;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementBusStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class MiniGameTrafficLightsTest {

    /** Where the bench box of the level's bus station is on screen. */
    private Point benchBox(GameHost host) {
        Object station = GamePlay.element(host, ElementBusStation.class);
        // The station's x is a level coordinate, so screenX turns it into a screen position, while
        // its y is used as it is; the -47 and +544 offsets put the point on the bench box.
        int x = GamePlay.screenX(GamePlay.game(host), (Integer) GamePlay.field(station, "x"));
        return new Point(x - 47, (Integer) GamePlay.field(station, "y") + 544);
    }

    @Test
    public void allGreenCompletesItAndTheBenchBoxDropsItsKey() {
        GameHost host = GameHost.start();
        Level3 level = Level3Play.open(host);
        Point box = benchBox(host);

        // Until the lights are solved the bench box opens them.
        level.touchElements(box.x, box.y);
        assertTrue(GamePlay.miniGameOpen(host));
        for (int light = 0; light < 3; light++) {
            for (int i = 0; i < 2; i++) {
                // State 56 must still read 0 before each of the six taps, so the puzzle counts as
                // solved only after the sixth; the lights are centre minus 130, centre, and centre
                // plus 130.
                assertEquals(0, level.game.getState(56));
                host.tap(GameManager.GAME_WIDTH / 2 - 130 + 130 * light, 320);
                host.step(2);
            }
        }
        assertEquals(1, level.game.getState(56));
        // Sixty ticks give the completed minigame time to close by itself.
        host.step(60);
        assertFalse(GamePlay.miniGameOpen(host));

        level.touchElements(box.x, box.y);
        assertFalse(GamePlay.miniGameOpen(host));
        assertEquals(1, level.game.getState(54));
    }
}
