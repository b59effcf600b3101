/*
 * Simulates a rope-like chain of points joined by equal bones, relaxed by repeated distance
 * corrections and pulled by gravity. It draws each bone as a stretched, rotated sprite, with
 * optional plugs at both ends. Callers set the two end points with setPosition; reset then settles
 * the chain, and update runs one tick of relaxation. drawX and drawY hold the positions actually
 * drawn.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;

public class ItemSpring {
	
	public int length;
	
	private int boneCount;
	private int boneLength;

	private boolean [] pointFixed;
	private float [] pointX;
	private float [] pointY;
	private float [] drawX;
	private float [] drawY;
	private float [] pointXSpeed;
	private float [] pointYSpeed;
	
	private Sprite sprite;
	private Sprite spritePlug;
	
	public ItemSpring(Sprite newSprite, Sprite newSpritePlug, int newLength, int newBoneLength) {
		
		sprite = newSprite;
		spritePlug = newSpritePlug;
		length = newLength;
		boneLength = newBoneLength;
		// Bone length is recomputed so the bones fit evenly: length 100 with bones of 30 gives 3
		// bones of 33.
		boneCount = Math.max(2, length/boneLength);
		boneLength = length/boneCount;

		
		drawX = new float[boneCount];
		drawY = new float[boneCount];
		pointX = new float[boneCount];
		pointY = new float[boneCount];
		pointXSpeed = new float[boneCount];
		pointYSpeed = new float[boneCount];
		pointFixed = new boolean[boneCount];	
	}
	
	/**
	 * Interior points start at 0,0, so a strong-gravity pass followed by a normal one settles the
	 * chain once both ends are set.
	 */
	public void reset() {
		updatePositions(100, 2);
		updatePositions(100, 0.2f);
	}
	
	public void setPosition(boolean isStartPoint, boolean isFixed, int xPos, int yPos) {
		int idx = isStartPoint?0:boneCount-1;
		pointFixed[idx] = isFixed; 
		pointX[idx] = xPos;
		pointY[idx] = yPos;
	}	
	
	public void setPosition(boolean isStartPoint, boolean isFixed, Point point) {
		setPosition(isStartPoint, isFixed, point.x, point.y);
	}
	
	public PointF getPosition(boolean isStartPoint) {
		return new PointF(pointX[isStartPoint?0:boneCount-1], pointY[isStartPoint?0:boneCount-1]);
	}		
	
	public void update() {
		updatePositions(35, 0.2f);
	}
	
	private void updatePositions(int iterationCount, float gravity) {
		int distance0ToN = Common.distance((int)pointX[0], (int)pointY[0], (int)pointX[boneCount-1], (int)pointY[boneCount-1]);
		float dir;
		float dist;
		float distN;	
		
		//iterations
		for (int i = 0; i < iterationCount; i++) {
			for (int n=0; n < this.boneCount-1; n++) {
				dist = Common.distance( (int)pointX[n], (int)pointY[n], (int)pointX[n+1], (int)pointY[n+1] );
				dir = (float)Math.atan2(pointY[n+1] - pointY[n], pointX[n+1] - pointX[n]);
				
				// Each free end moves half the length error toward or away from the other. A bone
				// between two free points is therefore fully corrected in one pass, while one tied
				// to a fixed point is corrected by half.
				distN = (dist - boneLength) * 0.5f;				
				
				if (!pointFixed[n]) {
					pointXSpeed[n] += distN * Math.cos(dir);
					pointYSpeed[n] += distN * Math.sin(dir);		
				}
				
				if (!pointFixed[n+1]) {
					pointXSpeed[n+1] += -distN * Math.cos(dir);
					pointYSpeed[n+1] += -distN * Math.sin(dir);
				}
			}
			
			for (int n = 0; n < boneCount; n++) {
				if (!pointFixed[n]) {
					// Gravity pulls free points only while the two ends, measured once before the
					// iterations, are more than 5 pixels closer together than the full length.
					if (distance0ToN < length-5) pointY[n] += gravity;
				}
				
				pointX[n] += pointXSpeed[n];
				pointY[n] += pointYSpeed[n];
				pointXSpeed[n] = 0;
				pointYSpeed[n] = 0;
			}
		}
		
		 for (int n = 0; n < boneCount; n++) {
	    	 // Drawn positions stay put until a point strays more than 2 pixels away, which hides
	    	 // small jitter.
	    	 if (Common.distance(drawX[n], drawY[n], pointX[n], pointY[n]) > 2) {
	    		 drawX[n] = pointX[n];
				 drawY[n] = pointY[n];
	    	 }	    	 
		  }
	}
	
	public void draw(Canvas c, int xPos, int yPos, int frame) {
		 
		float width = sprite.width;
		float distN, height, angle;
		
		for (int n=0; n < this.boneCount-1; n++) {
			angle = (float)Math.atan2(drawY[n+1] - drawY[n], drawX[n] - drawX[n+1]);
			distN = (float)Common.distance(drawX[n], drawY[n], drawX[n+1], drawY[n+1]);		
			// The x scale spans the bone plus height at both ends: a 35 pixel bone gives height 5
			// and a factor of 45/width.
			height = Math.max(5, distN/7);
			
			sprite.draw(c, xPos + (int)(drawX[n] + height*Math.cos(angle)), yPos + (int)(drawY[n] - height*Math.sin(angle)), frame,
					new PointF((2*height + distN)/width, 1), 180 - 180*(angle)/((float)Math.PI), null, new PointF(0, 0.5f), 0);
		}
		
		if (spritePlug != null) {
			spritePlug.draw(c, xPos + (int)drawX[0] - spritePlug.width/2, yPos + (int)drawY[0] - spritePlug.height/2, 0);
			spritePlug.draw(c, xPos + (int)drawX[boneCount-1] - spritePlug.width/2, yPos + (int)drawY[boneCount-1] - spritePlug.height/2, 0);
		}
	}	
}
