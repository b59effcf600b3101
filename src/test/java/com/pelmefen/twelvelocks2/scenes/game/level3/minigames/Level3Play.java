package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;

import java.lang.reflect.Field;

/** Test support: opens level 3 in a host and looks into the Game scene. */
final class Level3Play {
    private Level3Play() {
    }

    /** Opens the game scene on level 3 and returns its level once the opening circle is over. */
    static Level3 open(GameHost host) {
        host.settings.level = 2;
        host.scenes.setScene(9);
        host.step(30);
        return (Level3) field(host.scene(), "level");
    }

    /** Whether the Game scene has a mini-game open. */
    static boolean miniGameOpen(GameHost host) {
        Object manager = field(host.scene(), "miniGameManager");
        return field(manager, "activeGame") != null;
    }

    static Object field(Object owner, String name) {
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
