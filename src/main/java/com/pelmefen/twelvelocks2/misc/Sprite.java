package com.pelmefen.twelvelocks2.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelmefen.twelvelocks2.GameManager;

/**
 * A sheet of equal frames, cols x rows, numbered row by row, with gapX and gapY pixels between
 * frames. Positions and sizes are game units, multiplied by GameManager.GAME_SCALE when drawn.
 */
public class Sprite {
    public int width;
    public int height;
    public int totalFrames;

    private Bitmap bitmap;
    private int cols;
    private int gapX;
    private int gapY;
    private Paint paint;

    public Sprite(Bitmap bitmap, int cols, int rows) {
        this(bitmap, cols, rows, 0, 0);
    }

    public Sprite(Bitmap bitmap, int cols, int rows, int gapX, int gapY) {
        this.bitmap = bitmap;
        this.cols = cols;
        this.gapX = gapX;
        this.gapY = gapY;
        width = (bitmap.getWidth() - gapX * (cols - 1)) / cols;
        height = (bitmap.getHeight() - gapY * (rows - 1)) / rows;
        totalFrames = cols * rows;
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    private Rect frameRect(int frame) {
        int left = (frame % cols) * (width + gapX);
        int top = (frame / cols) * (height + gapY);
        return new Rect(left, top, left + width, top + height);
    }

    public void draw(Canvas canvas, int x, int y, int frame) {
        float s = GameManager.GAME_SCALE;
        canvas.drawBitmap(bitmap, frameRect(frame), new RectF(x * s, y * s, (x + width) * s, (y + height) * s), paint);
    }

    /**
     * Draws the frame with its pivot (a fraction of the frame, 0.5,0.5 the centre) at x,y, turned
     * angle degrees about it and stretched by both scales (null means 1). transparency runs from
     * 0 (opaque) to 1 (invisible).
     */
    public void draw(Canvas canvas, int x, int y, int frame, PointF scale, float angle, PointF scale2, PointF pivot, float transparency) {
        float s = GameManager.GAME_SCALE;
        float sx = (scale != null ? scale.x : 1) * (scale2 != null ? scale2.x : 1);
        float sy = (scale != null ? scale.y : 1) * (scale2 != null ? scale2.y : 1);
        float px = pivot != null ? pivot.x * width : 0;
        float py = pivot != null ? pivot.y * height : 0;

        Paint p = paint;
        if (transparency != 0) {
            p = new Paint(paint);
            p.setAlpha((int) (255 * Math.max(0, Math.min(1, 1 - transparency))));
        }

        canvas.save();
        canvas.translate(x * s, y * s);
        canvas.rotate(angle);
        canvas.scale(sx * s, sy * s);
        canvas.drawBitmap(bitmap, frameRect(frame), new RectF(-px, -py, width - px, height - py), p);
        canvas.restore();
    }

    /**
     * Fills the box x,y,w,h with copies of the frame, the pattern shifted by offset.
     */
    public void rect(Canvas canvas, int x, int y, int w, int h, int frame, Point offset) {
        float s = GameManager.GAME_SCALE;
        canvas.save();
        canvas.clipRect(x * s, y * s, (x + w) * s, (y + h) * s);
        int startX = x + Common.mod(offset.x, width);
        int startY = y + Common.mod(offset.y, height);
        if (startX > x) startX -= width;
        if (startY > y) startY -= height;
        for (int ty = startY; ty < y + h; ty += height) {
            for (int tx = startX; tx < x + w; tx += width) {
                draw(canvas, tx, ty, frame);
            }
        }
        canvas.restore();
    }
}
