/*
 * Minigame contract: draw to a canvas, advance state, and handle touch hits.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

public interface IMiniGame {
	void redraw(Canvas c);
	void update();
	boolean hitTest(int x, int y, boolean up, boolean tap);	
}
