/*
 * Lock sprite that, once unlocked, switches to its next frame when it has more than one frame,
 * then blinks out over 40 ticks.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.misc.Sprite;

public class ItemLock extends ItemInteractive {

	private static final int LOCK_DISAPPEAR_TIME = 40;

	public boolean unlocked;
	private int framesCount;
	private int time;	
	
	public ItemLock(Sprite newSprite, int newFramesCount, boolean newUnlocked) {
		super(newSprite);		
		framesCount = newFramesCount;
		unlocked = newUnlocked;
	}
	
	public void unlock() {
		unlocked = true;
		time = LOCK_DISAPPEAR_TIME;
	}
	
	@Override
	public void update() {
		super.update();
		if (time > 0) time--;
	}
	
	//после открытия замок мигает, затем исчезает
	public boolean allowShowLock() {
		// Visible while locked and for time 40 to 31. After that it shows only when time/3 is odd,
		// and it is hidden from 0 on, so a lock built unlocked never shows.
		return ( !unlocked || time > 30 || time/3%2 == 1); 
	}
	
	public void draw(Canvas c, int xPos, int yPos) {
		draw(c, xPos, yPos, 0);
	}
	
	@Override
	public void draw(Canvas c, int xPos, int yPos, int frame) {
		if (allowShowLock()) super.draw(c, xPos, yPos, frame + ((framesCount > 1 && unlocked)?1:0) ); 
	}	
}
