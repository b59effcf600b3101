/*
 * Moves a looping animated sprite around an anchor. setMode picks one of three flight patterns
 * every 30 to 89 ticks, update computes a target offset for that pattern, and the drawn offset
 * eases toward the target.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.misc.AnimatedElement;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class ItemFly {
	
	protected Sprite sprite;
	private AnimatedElement animation;
	
	private float angle;
	private float angleSpeed;
	protected int dir;
	private int time;
	private int modeTime;
	
	private float xOffset;
	private float yOffset;
	
	private int flyMode;
	private int targetX;
	private int targetY;
	
	public ItemFly(Sprite newSprite) {
		
		sprite = newSprite;
		
		xOffset = 0;	
		yOffset = 0;	
		setMode();
		
		time = (int)(Math.random()*20) + 10;
		angle = (float)Math.random() * 360;
		angleSpeed = (float)Math.random() * 2 + 1;		
		
		animation = new AnimatedElement();		
		animation.totalFrames = newSprite.totalFrames;
	}
	
	private void setMode() {
		
		// dir is 0 or 1, so the angle either holds still or advances by angleSpeed each tick.
		dir = 1 - (int)(Math.random()*2);
		flyMode = (int)(Math.random()*3);		
		modeTime = (int)(Math.random()*60) + 30; 
	}
	
	public void update() {

		animation.updateFramesLoop();
		
		modeTime--;
		if (modeTime <= 0) setMode();
		
		time--;
		if (time <= 0) {
			time = (int)(Math.random()*20) + 10;
			angleSpeed = (float)Math.random() * 2 + 1;
			
			// Mode 2 jumps the target to a random point within 80 by 40, but only when the 10 to
			// 29 tick timer runs out. Until then, the old target stays.
			if (flyMode == 2) {
				targetX = (int)(80 - Math.random()*160);
				targetY = (int)(40 - Math.random()*80);
			}
		}		
		
		angle = angle + angleSpeed * dir; 
		
		if (flyMode == 0) {
			targetX = (int)(80 * Math.cos(Math.PI * (angle/180f)));
			targetY = (int)(40 * Math.sin(Math.PI * (angle/180f)));
		}
		else if (flyMode == 1) {
			targetX = (int)(80 * Math.cos(Math.PI * (angle/180f)));
			targetY = (int)(40 * Math.sin(Math.PI * (angle/180f)/2));
		}
		
		// Each tick closes a fifth of the gap: moving from 0 toward 80 gives 16, then 28.8.
		xOffset += (targetX-xOffset)*0.2f;	
		yOffset += (targetY-yOffset)*0.2f;		
	}

	public void draw(Canvas c, int xPos, int yPos) {
		sprite.draw(c, xPos + (int)xOffset-sprite.width/2, yPos + (int)yOffset-sprite.height/2, animation.currentFrame);
	}
}
