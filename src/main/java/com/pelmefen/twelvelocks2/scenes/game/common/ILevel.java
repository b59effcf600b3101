package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

/**
 * A chapter's level as Game runs it.
 */
public interface ILevel {
	int getTotalLength();
	void playMusic();
	void openHelp();
	void touchElements(int x, int y);
	void update();
	void redraw(Canvas canvas);
}
