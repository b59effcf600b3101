package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.ElementsList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.elements.ElementBusStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class MiniGameTrafficLightsTest {

    /** Where the bench box of the level's bus station is on screen. */
    private Point benchBox(Level3 level) throws Exception {
        for (Field f : Level3.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(level) instanceof ElementsList) {
                for (IElement e : (IElement[]) Level3Play.field(f.get(level), "elementsList")) {
                    if (e instanceof ElementBusStation) {
                        Game game = level.game;
                        int x = (Integer) Level3Play.field(e, "x");
                        int dx = Common.mod((int) (x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;
                        return new Point(dx - 47, (Integer) Level3Play.field(e, "y") + 544);
                    }
                }
            }
        }
        throw new AssertionError("no bus station");
    }

    @Test
    public void allGreenCompletesItAndTheBenchBoxDropsItsKey() throws Exception {
        GameHost host = GameHost.start();
        Level3 level = Level3Play.open(host);
        Point box = benchBox(level);

        // Until the lights are solved the bench box opens them.
        level.touchElements(box.x, box.y);
        assertTrue(Level3Play.miniGameOpen(host));
        for (int light = 0; light < 3; light++) {
            for (int i = 0; i < 2; i++) {
                assertEquals(0, level.game.getState(56));
                host.tap(GameManager.GAME_WIDTH / 2 - 130 + 130 * light, 320);
                host.step(2);
            }
        }
        assertEquals(1, level.game.getState(56));
        host.step(60);
        assertFalse(Level3Play.miniGameOpen(host));

        level.touchElements(box.x, box.y);
        assertFalse(Level3Play.miniGameOpen(host));
        assertEquals(1, level.game.getState(54));
    }
}
