package com.pelmefen.twelvelocks2.scenes.game.common;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.pelmefen.twelvelocks2.misc.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDropDownTest {

    private static final Sprite ITEMS = new Sprite(Bitmap.createBitmap(13 * 60, 60, Bitmap.Config.ARGB_8888), 13, 1);

    @Test
    public void fallsDriftingToTheFloorAndIsPickedThere() {
        // As the heap of stuff drops its ad item: from the cover, drifting right.
        ItemDropDown item = new ItemDropDown(ITEMS, -54, 358, 610, 3f);
        assertFalse(item.isActive());
        assertFalse(item.hitTest(1000 - 54, 358, 1000, 0));

        item.setActive(true);
        int lastX = item.getX(), lastY = item.getY();
        for (int i = 0; i < 100; i++) {
            item.update();
            assertTrue(item.getY() >= lastY && item.getX() >= lastX);
            lastX = item.getX();
            lastY = item.getY();
        }
        assertEquals(610, item.getY());
        assertTrue(item.getX() > -54 + 60);

        // Picked on the floor, in screen units for an element drawn at x 1000.
        assertTrue(item.hitTest(1000 + item.getX(), 610, 1000, 0));
        assertTrue(item.hitTest(1000 + item.getX() + 30, 600, 1000, 0));
        assertFalse(item.hitTest(1000 + item.getX() + 50, 610, 1000, 0));
        assertFalse(item.hitTest(1000 - 54, 358, 1000, 0));

        // On load, an item already dropped lies where the fall ends.
        ItemDropDown fast = new ItemDropDown(ITEMS, -54, 358, 610, 3f);
        fast.setActiveFast();
        assertEquals(item.getX(), fast.getX());
        assertEquals(610, fast.getY());

        // A hop goes up and lands on the same spot.
        fast.jump();
        fast.update();
        assertTrue(fast.getY() < 610);
        for (int i = 0; i < 30; i++) fast.update();
        assertEquals(610, fast.getY());
        assertEquals(item.getX(), fast.getX());

        // Taken: gone.
        item.setActive(false);
        assertFalse(item.isActive());
        assertFalse(item.hitTest(1000 + lastX, 610, 1000, 0));
    }
}
