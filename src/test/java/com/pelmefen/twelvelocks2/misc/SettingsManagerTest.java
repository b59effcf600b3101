/*
 * Tests SettingsManager on a plain Robolectric activity. It checks that saved progress loads back
 * in a new manager, and that reset, unlock and inventory rules hold. The rules include one copy of
 * each item, closing gaps on removal and a capacity of 20.
 */
package com.pelmefen.twelvelocks2.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saving and loading progress, resetting it, unlocking chapters and the inventory rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    /**
     * Robolectric gives each test fresh preferences, so the tests do not see each other's saves.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @Test
    public void savedProgressLoadsBack() {
        SettingsManager s = new SettingsManager(activity);
        s.setBestTime(0, 120);
        s.setBestTime(0, 150); // only a better time replaces it
        s.setBestTime(0, 100);
        // setState keys a value by level and index; setArrState stores a whole array by level and
        // key.
        s.setState(1, 7, 3);
        s.setArrState(2, 1, new int[]{4, 5, 6});
        s.addInventoryItem(1, 9);
        s.addInventoryItem(1, 4);
        s.soundsEnabled = false;
        // The second manager below reads only what saveState wrote.
        s.saveState();

        SettingsManager t = new SettingsManager(activity);
        assertEquals(100, t.getBestTime(0));
        assertEquals(3, t.getState(1, 7));
        assertArrayEquals(new int[]{4, 5, 6}, t.getArrState(2, 1));
        // Two distinct items are kept in the order added: 9, then 4.
        assertEquals(2, t.inventoryCount[1]);
        assertEquals(9, t.inventoryList[1][0]);
        assertEquals(4, t.inventoryList[1][1]);
        assertFalse(t.soundsEnabled);
    }

    @Test
    public void resetAndUnlockRules() {
        SettingsManager s = new SettingsManager(activity);
        // A fresh manager has nothing to reset and only level 0 unlocked.
        assertFalse(s.resetAllowed());
        assertTrue(s.isLevelUnlocked(0));
        assertFalse(s.isLevelUnlocked(1));

        s.setState(0, 0, 1);
        assertTrue(s.resetAllowed());
        s.setBestTime(0, 80);
        // Level 1 opens once level 0 has a best time.
        assertTrue(s.isLevelUnlocked(1));

        // One level: its states, arrays and inventory go; best times stay.
        s.setState(1, 5, 2);
        s.addInventoryItem(1, 3);
        s.resetStatus(1);
        assertEquals(0, s.getState(1, 5));
        assertEquals(0, s.inventoryCount[1]);
        assertEquals(80, s.getBestTime(0));

        // Everything: best times too, back to the first level, and saved.
        s.level = 2;
        s.resetStatus();
        assertEquals(0, s.level);
        assertFalse(s.resetAllowed());
        // A new manager reads 0 for level 0's best time, so resetStatus saved without a saveState
        // call.
        assertEquals(0, new SettingsManager(activity).getBestTime(0));
    }

    @Test
    public void inventoryKeepsOneOfEachAndClosesGaps() {
        SettingsManager s = new SettingsManager(activity);
        s.addInventoryItem(0, 5);
        s.addInventoryItem(0, 7);
        // Adding 5 a second time is ignored, so the count stays at 3 after the fourth add.
        s.addInventoryItem(0, 5);
        s.addInventoryItem(0, 9);
        assertEquals(3, s.inventoryCount[0]);

        // Removing 7 from 5, 7, 9 shifts 9 down to index 1.
        s.removeInventoryItem(0, 7);
        assertEquals(2, s.inventoryCount[0]);
        assertEquals(5, s.inventoryList[0][0]);
        assertEquals(9, s.inventoryList[0][1]);

        // An id not held leaves the inventory unchanged.
        s.removeInventoryItem(0, 42);
        // A leftover past the count is not an item.
        s.removeInventoryItem(0, 9);
        s.removeInventoryItem(0, 0);
        // Only the removal of 9 counted, so 5 is the single item left.
        assertEquals(1, s.inventoryCount[0]);
        assertEquals(5, s.inventoryList[0][0]);

        // A full inventory of 20 gives up its first item.
        for (int id = 1; id <= 20; id++) s.addInventoryItem(2, id);
        s.removeInventoryItem(2, 1);
        assertEquals(19, s.inventoryCount[2]);
        // Removing 1 from slots 0 to 19 shifts the rest down one, so id 20 ends at index 18.
        assertEquals(20, s.inventoryList[2][18]);
    }
}
