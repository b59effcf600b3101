package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Sprite;

//дверь должна анимированно открываться
public class ItemDoor extends ItemInteractive {
	
	public boolean opened;
	/**
	 * openK runs from 0 (closed) to 1 (open) in steps of 0.1 per update, so a full swing takes
	 * about ten updates.
	 */
	public float openK;
	private boolean leftAlign;	
	
	public ItemDoor(Sprite newSprite, boolean newLeftAlign, boolean newOpened) {
		super(newSprite);		
		leftAlign = newLeftAlign;
		opened = newOpened;	
		openK = newOpened?1:0;		
	}
	
	public void open() {
		opened = true;
	}
	
	public void close() {
		opened = false;
	}
	
	@Override
	public void update() {
		super.update();	

		// A step can pass 1 or 0 by a fraction; the next update clamps it.
		if (opened && openK < 1) openK += 0.1f;
		else if (opened && openK >= 1) openK = 1;
		else if (!opened && openK > 0) openK -= 0.1f;
		else if (!opened && openK <= 0) openK = 0;
	}
	
	//для запертой двери должны быть два набора кадров: для закрытой и открытой двери
	public void draw(Canvas c, int xPos, int yPos, int closedFrame, int openedFrame) {
		draw(c, xPos, yPos, closedFrame, openedFrame, 0);
	}
	
	//openedX - смещение, с которым рисуется открытая дверь; при закрытии она рисуется снова в старой позиции
	public void draw(Canvas c, int xPos, int yPos, int closedFrame, int openedFrame, int openedX) {
		// X scale goes 1, 0, -1 as openK goes 0 to 1, so the door narrows to an edge and reappears
		// mirrored about its hinge side; the frame switches at that edge, openK 0.5.
		sprite.draw(c, xPos + (int)xOffset + ( openK>0.5?openedX:0 ), yPos + (int)yOffset, ( openK>0.5?openedFrame:closedFrame ),
				new PointF((0.5f - openK)*2, 1), 0, null, new PointF(leftAlign?0:1, 0), 0);
	}
}
