/*
 * Tests DrawFont's wrapping. A subclass records each line that textOut passes to singleLineOut
 * instead of drawing it, and getTextHeight is checked against the lines recorded.
 */
package com.pelmefen.twelvelocks2.misc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Wrapped text: lines break at spaces, and the height counts the lines drawn. */
@RunWith(RobolectricTestRunner.class)
public class DrawFontTest {

    @Test
    public void aWordWiderThanTheLineKeepsWholeOnItsOwnLine() {
        List<String> lines = new ArrayList<>();
        // The 20 x 16 bitmap is cut into two glyph frames of 10 x 16, so each line is 16 high.
        Sprite glyphs = new Sprite(Bitmap.createBitmap(20, 16, Bitmap.Config.ARGB_8888), 2, 1);
        // Glyphs a and b are each 10 wide.
        DrawFont font = new DrawFont(glyphs, "ab", 10, new int[] {10, 10}, 0, "", "") {
            @Override
            public int singleLineOut(Canvas canvas, int x, int y, String str, int align, float scale) {
                lines.add(str);
                return 0;
            }
        };
        String text = "ab aaaaa bb";
        // With a 25-wide limit, ab fits at 20; aaaaa is 50 wide and has no space to break at, so
        // it stays whole; bb fits at 20.
        font.textOut(new Canvas(), 0, 0, text, 0, 25, 0, 1.0f);
        assertEquals(Arrays.asList("ab", "aaaaa", "bb"), lines);
        // Three recorded lines of 16 give 48.
        assertEquals(3 * 16, font.getTextHeight(text, 0, 25, 1.0f));
    }
}
