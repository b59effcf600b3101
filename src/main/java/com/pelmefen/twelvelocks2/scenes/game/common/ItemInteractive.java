/*
 * Gives a sprite two reactions driven by update. shake jitters it randomly for 20 ticks, and jump
 * throws it upward under gravity until it lands back at offset 0.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.misc.Sprite;

public class ItemInteractive {
	
	private final static int SHAKE_TIME = 20;
	private final static int JUMP_SPEED = 5;
	
	protected Sprite sprite;
	
	public float xOffset;
	public float yOffset;
	
	protected int shakeTime;
	protected float ySpeed;
	
	public ItemInteractive(Sprite newSprite) {
		
		sprite = newSprite;
		shakeTime = 0;		
		xOffset = 0;		
		yOffset = 0;
		ySpeed = 0;
	}
	
	public void jump() {
		// A jump is allowed only while shaking or resting. With speed 5 and gravity 0.5, it peaks
		// 22.5 pixels up.
		if (shakeTime > 0 || yOffset >= 0) {			
			shakeTime = 0;						
			ySpeed = -JUMP_SPEED;
		}
	}
	
	public void shake() {
		shakeTime = SHAKE_TIME;
	}
	
	public void update() {
		if (shakeTime > 0) {
			shakeTime--;
			if (shakeTime % 2 == 0) {
				xOffset = (float)(3 - Math.random()*6);
				yOffset = (float)(3 - Math.random()*6);
			}
		}
		else {
			
			xOffset = 0;
			
			ySpeed += 0.5f; 
			yOffset += ySpeed;
			
			if (yOffset > 0) {
				yOffset = 0;
				ySpeed = 0;
			}
		}			
	}
	
	public void draw(Canvas c, int xPos, int yPos, int frame) {				
		sprite.draw(c, xPos + (int)xOffset, yPos + (int)yOffset, frame);	
	}
}
