package com.pelmefen.twelvelocks2.misc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Frame, pivot, rotation, scale and tiling maths, checked on drawn pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
    private final Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(out);

    @After
    public void resetScale() {
        GameManager.GAME_SCALE = 1f;
    }

    /** 2 x 2 frames of 10 x 10 (red, green / blue, yellow), 2 black pixels between the columns. */
    private static Sprite sheet() {
        Bitmap b = Bitmap.createBitmap(22, 20, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLACK);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint p = new Paint();
        for (int f = 0; f < 4; f++) {
            p.setColor(colours[f]);
            c.drawRect((f % 2) * 12, (f / 2) * 10, (f % 2) * 12 + 10, (f / 2) * 10 + 10, p);
        }
        return new Sprite(b, 2, 2, 2, 0);
    }

    private int at(int x, int y) {
        return out.getPixel(x, y);
    }

    @Test
    public void framesAreCutRowByRowSkippingGaps() {
        Sprite s = sheet();
        s.draw(canvas, 5, 5, 3);
        assertEquals(Color.YELLOW, at(14, 14));
        assertEquals(0, at(15, 15));
        s.draw(canvas, 20, 20, 1);
        assertEquals(Color.GREEN, at(20, 25));
        assertEquals(Color.GREEN, at(29, 25)); // last column is frame, not gap

        GameManager.GAME_SCALE = 2f;
        out.eraseColor(0);
        s.draw(canvas, 5, 5, 2);
        // Scaled frames are filtered, so their outermost pixels may blend: check one inside.
        assertEquals(0, at(9, 9));
        assertEquals(Color.BLUE, at(11, 11));
        assertEquals(Color.BLUE, at(28, 28));
    }

    @Test
    public void pivotScaleRotationAndTransparency() {
        Sprite s = sheet();
        // Centre pivot: the frame is centred on 20,20.
        s.draw(canvas, 20, 20, 0, null, 0, null, new PointF(0.5f, 0.5f), 0);
        assertEquals(Color.RED, at(24, 24));
        assertEquals(0, at(26, 20));

        // Both scales multiply: 2 x 1 times 1 x 2 draws 20 x 20.
        out.eraseColor(0);
        s.draw(canvas, 0, 0, 2, new PointF(2, 1), 0, new PointF(1, 2), new PointF(0, 0), 0);
        assertEquals(Color.BLUE, at(18, 18));
        assertEquals(0, at(21, 10));

        // Left-middle pivot, twice as long, turned 90 degrees clockwise: it hangs down from 20,20.
        out.eraseColor(0);
        s.draw(canvas, 20, 20, 0, new PointF(2, 1), 90, null, new PointF(0, 0.5f), 0);
        assertEquals(Color.RED, at(20, 38));
        assertEquals(Color.RED, at(16, 22));
        assertEquals(0, at(30, 18));

        out.eraseColor(0);
        s.draw(canvas, 0, 0, 0, null, 0, null, null, 0.5f);
        assertEquals(128, Color.alpha(at(5, 5)), 2);
    }

    @Test
    public void rectTilesTheFrameShiftedByTheOffset() {
        // One 10 x 10 frame: left half red, right half blue.
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint p = new Paint();
        p.setColor(Color.RED);
        new Canvas(b).drawRect(0, 0, 5, 10, p);

        new Sprite(b, 1, 1).rect(canvas, 0, 0, 25, 10, 0, new Point(5, 0));
        assertEquals(Color.BLUE, at(2, 5));
        assertEquals(Color.RED, at(7, 5));
        assertEquals(Color.BLUE, at(24, 5));
        assertEquals(0, at(26, 5));
    }
}
