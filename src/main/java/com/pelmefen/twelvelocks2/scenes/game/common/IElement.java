package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

/**
 * One part of a level, placed on the looping strip. Layer 0 is drawn before layer 1.
 */
public interface IElement {
	boolean hitTest(int x, int y);
	void update();
	void redraw(Canvas canvas, int layer);
}
