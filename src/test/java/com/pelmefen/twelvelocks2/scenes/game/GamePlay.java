package com.pelmefen.twelvelocks2.scenes.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.ScenesManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;

import java.lang.reflect.Field;

/** Test support for the game scene: plays ticks as the game loop does and taps level places. */
public final class GamePlay {
    private GamePlay() {
    }

    /** Opens chapter index `level` (0..2) straight into the game scene, past the opening circle. */
    public static Game open(GameHost host, int level) {
        host.settings.level = level;
        host.scenes.setScene(ScenesManager.GAME);
        run(host, 30);
        return game(host);
    }

    /** Plays chapter index `level` from its intro frames, tapping through them into the game scene. */
    public static Game enter(GameHost host, int level) {
        host.stepUntilScene(ScenesManager.INTRO_MAIN);
        host.settings.level = level;
        host.scenes.setScene(ScenesManager.INTRO_FRAMES1);
        for (int i = 0; i < 20 && host.sceneCode() != ScenesManager.GAME; i++) {
            host.step(20);
            host.tap(640, 320);
        }
        host.stepUntilScene(ScenesManager.GAME);
        run(host, 30);
        return game(host);
    }

    /** Types a code on the open keypad: digit d is column (d-1)%3, row (d-1)/3. */
    public static void type(GameHost host, String code) {
        for (char c : code.toCharArray()) {
            int d = c - '1';
            host.tap(GameManager.GAME_WIDTH / 2 - 140 + 94 * (d % 3) + 46, 206 + 94 * (d / 3) + 46);
            run(host, 2);
        }
    }

    public static Game game(GameHost host) {
        return (Game) host.scene();
    }

    /** n loop ticks, each followed by a redraw, as the loop's postInvalidate gives (levelX is set there). */
    public static void run(GameHost host, int n) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            host.step(1);
            host.scenes.redraw(canvas);
        }
    }

    /** Where level x shows on screen (the elements' wrap-around formula). */
    public static int screenX(Game game, int x) {
        return Common.mod((int) (x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;
    }

    /** A drag with no fling: the finger stops before it lifts. */
    public static void drag(GameHost host, int fromX, int toX) {
        host.press(fromX, 320);
        host.move(toX, 320);
        host.move(toX, 320);
        run(host, 1);
        host.release(toX, 320);
        run(host, 1);
    }

    /** Drags the level until level x is on screen, 300 or more from its edges. */
    public static void lookAt(GameHost host, int x) {
        int w = GameManager.GAME_WIDTH;
        for (int i = 0; i < 10; i++) {
            int d = screenX(game(host), x) - w / 2;
            if (Math.abs(d) <= w / 2 - 300) return;
            d = Math.max(-1000, Math.min(1000, d));
            drag(host, w / 2 + d / 2, w / 2 - d / 2);
        }
    }

    /** Taps the level at x (level units), y, and plays a tick. */
    public static void tapAt(GameHost host, int x, int y) {
        lookAt(host, x);
        host.tap(screenX(game(host), x), y);
        run(host, 1);
    }

    /** Lets a dropped item land, then taps it. */
    public static void pick(GameHost host, int elementX, Object element, String item) {
        pick(host, elementX, (ItemDropDown) field(element, item));
    }

    public static void pick(GameHost host, int elementX, ItemDropDown d) {
        run(host, 60);
        tapAt(host, elementX + d.getX(), d.getY());
    }

    /** Selects an inventory item by tapping its cell, paging with the right arrow when needed. */
    public static void select(GameHost host, int item) {
        Game game = game(host);
        int count = host.settings.inventoryCount[game.levelId];
        int cells = Math.min(4, count);
        int x0 = (GameManager.GAME_WIDTH - cells * 100) / 2;
        for (int page = 0; page <= count; page++) {
            int pageIndex = (Integer) field(game.inventory, "pageIndex");
            for (int i = 0; i < cells; i++) {
                if (host.settings.inventoryList[game.levelId][Common.mod(i - pageIndex, count)] == item) {
                    host.tap(x0 + i * 105 + 50, 60);
                    return;
                }
            }
            host.tap(x0 + cells * 105 + 50, 60);
        }
        throw new AssertionError("item " + item + " not in the inventory");
    }

    public static boolean has(GameHost host, int item) {
        int level = game(host).levelId;
        for (int i = 0; i < host.settings.inventoryCount[level]; i++) {
            if (host.settings.inventoryList[level][i] == item) return true;
        }
        return false;
    }

    /** The level's element of the given class. */
    public static Object element(GameHost host, Class<?> type) {
        Object level = field(game(host), "level");
        for (Object e : (Object[]) field(field(level, "elements"), "elementsList")) {
            if (type.isInstance(e)) return e;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static boolean miniGameOpen(GameHost host) {
        return field(field(game(host), "miniGameManager"), "activeGame") != null;
    }

    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no field " + name);
    }
}
