/*
 * Unit tests for three static helpers in Common: wrapping an int into a range, turning seconds
 * into hours and minutes text, and hit-testing a point against a centred box.
 */
package com.pelmefen.twelvelocks2.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The helpers the menus rely on: wrapping, time text and centred hit boxes. */
public class CommonTest {
    @Test
    public void modWrapsIntoRange() {
        // For a negative input, mod gives a non-negative result where Java's % does not: -30 % 360
        // is -30, but mod gives 330.
        assertEquals(10, Common.mod(370, 360));
        assertEquals(330, Common.mod(-30, 360));
        // -400 needs two wraps: -400 + 720 = 320.
        assertEquals(320, Common.mod(-400, 360));
        // An exact negative multiple gives 0, not 360.
        assertEquals(0, Common.mod(-360, 360));
        assertEquals(5, Common.mod(5, 10));
    }

    @Test
    public void secToTimeShowsHoursAndMinutes() {
        // 59 s is under a minute, so the text is 00:00. 3725 s is 1 h 2 min 5 s, and the seconds
        // are dropped.
        assertEquals("00:00", Common.secToTime(59));
        assertEquals("01:02", Common.secToTime(3725));
        assertEquals("10:00", Common.secToTime(36000));
        // Hours are not capped at two digits.
        assertEquals("100:00", Common.secToTime(360000));
    }

    @Test
    public void buttonCollisionIsCentredWithOpenEdges() {
        // The box is centred at 100,100 and is 120 by 120, so its half size is 60; points strictly
        // between 40 and 160 hit, and 40 or 160 miss.
        assertTrue(Common.checkButtonCollision(100, 100, 120, 120, 100, 100));
        assertTrue(Common.checkButtonCollision(100, 100, 120, 120, 41, 159));
        assertFalse(Common.checkButtonCollision(100, 100, 120, 120, 40, 100));
        assertFalse(Common.checkButtonCollision(100, 100, 120, 120, 100, 160));
    }
}
