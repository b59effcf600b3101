package com.pelmefen.twelvelocks2.scenes.game.common;

import static com.pelmefen.twelvelocks2.scenes.game.GamePlay.*;
import static org.junit.Assert.*;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.scenes.game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class ElementDoorTest {

    private static int[] lockStates(GameHost host, int level, int count) {
        int[] states = new int[count];
        for (int i = 0; i < count; i++) states[i] = host.settings.getState(level, 3 + i);
        return states;
    }

    @Test
    public void finishChapterTwo() {
        GameHost host = GameHost.start();
        // The keys the bats, the clock and the ghost table hand out.
        for (int key : new int[] {13, 21, 11}) host.settings.addInventoryItem(1, key);
        Game game = open(host, 1);
        ItemDoor door = (ItemDoor) field(element(host, ElementDoor.class), "door");

        // No key selected: the door only shakes.
        tapAt(host, 250, 300);
        assertArrayEquals(new int[] {0, 0, 0}, lockStates(host, 1, 3));

        // Each key opens its own lock and is used up.
        select(host, 21);
        tapAt(host, 250, 300);
        assertArrayEquals(new int[] {0, 1, 0}, lockStates(host, 1, 3));
        assertFalse(has(host, 21));
        select(host, 13);
        tapAt(host, 250, 300);
        select(host, 11);
        tapAt(host, 250, 300);
        assertArrayEquals(new int[] {1, 1, 1}, lockStates(host, 1, 3));
        assertFalse(door.opened);
        run(host, 60);
        assertTrue(door.opened);

        // Through the open door: best time, the end frames, then the next chapter.
        tapAt(host, 250, 300);
        assertTrue(game.gameCompleted);
        assertTrue(host.settings.getBestTime(1) > 0);
        host.stepUntilScene(3);
        host.step(30);
        for (int i = 0; i < 3; i++) host.tap(640, 320);
        host.stepUntilScene(6);
        assertEquals(2, host.settings.level);
        assertTrue(host.settings.isLevelUnlocked(2));
    }

    @Test
    public void carDoorHasFourLocksInKeyOrder() {
        GameHost host = GameHost.start();
        for (int item : new int[] {12, 7, 0}) host.settings.addInventoryItem(2, item);
        open(host, 2);
        ElementDoor door = (ElementDoor) element(host, ElementDoor.class);
        assertEquals(4, ((ItemLock[]) field(door, "locks")).length);

        // A wrong item shakes the door and stays.
        select(host, 12);
        tapAt(host, 250, 300);
        assertArrayEquals(new int[] {0, 0, 0, 0}, lockStates(host, 2, 4));
        assertTrue(has(host, 12));

        // Garage key: fourth lock; apples key: first lock. The other two keep the door shut.
        select(host, 7);
        tapAt(host, 250, 300);
        select(host, 0);
        tapAt(host, 250, 300);
        assertArrayEquals(new int[] {1, 0, 0, 1}, lockStates(host, 2, 4));
        run(host, 60);
        assertFalse(((ItemDoor) field(door, "door")).opened);

        // The open locks are remembered.
        host.restart();
        open(host, 2);
        ItemLock[] locks = (ItemLock[]) field(element(host, ElementDoor.class), "locks");
        assertTrue(locks[0].unlocked && !locks[1].unlocked && !locks[2].unlocked && locks[3].unlocked);
    }

    @Test
    public void chapterOneDoorStandsOpen() {
        GameHost host = GameHost.start();
        Game game = open(host, 0);
        tapAt(host, 250, 300);
        assertTrue(game.gameCompleted);
        host.stepUntilScene(3);
        host.step(30);
        for (int i = 0; i < 3; i++) host.tap(640, 320);
        // After chapter 1 comes the rate screen.
        host.stepUntilScene(7);
        assertEquals(1, host.settings.level);
    }
}
