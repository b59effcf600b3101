/*
 * Stores up to 50 circular touch areas as parallel arrays that share a slot index. It reports the
 * ids of every area under a point and can draw them as translucent red circles.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.misc.Common;

public class HitAreasList {
	
	private static final int MAX_POINTS_COUNT = 50;
	
	public Point [] points = new Point[MAX_POINTS_COUNT];
	public int [] radiuses = new int[MAX_POINTS_COUNT];
	public int [] ids = new int[MAX_POINTS_COUNT];
	
	public void add(int id, Point pos, int radius) {	
		for (int i = 0; i < MAX_POINTS_COUNT; i++)
			if (points[i] == null) {
				points[i] = pos;
				radiuses[i] = radius;
				ids[i] = id;
				break;
			}
	}
	
	/**
	 * Overwrites the first slot whose id matches, else adds a new one. Unused slots hold id 0, so
	 * replacing id 0 fills the first empty slot when no earlier slot has that id.
	 */
	public void replace(int id, Point pos, int radius) {
		boolean isNew = true;
		for (int i = 0; i < MAX_POINTS_COUNT; i++) {
			if (ids[i] == id) {
				isNew = false;
				points[i] = pos;
				radiuses[i] = radius;
				break;
			}
		}
		if (isNew) add(id, pos, radius);
	}
	
	/**
	 * Collects, in slot order, the id of each area whose center plus offset is strictly closer
	 * than its radius. For example, center (10,10), radius 20, offset (5,0) and a touch at (15,25)
	 * give distance 15, which is a hit.
	 */
	public int[] hitTest(int x, int y, int offsetX, int offsetY) {		
		int [] tempIds = new int[MAX_POINTS_COUNT];		
		int count = 0;
		
		for (int i = 0; i < MAX_POINTS_COUNT; i++) {
			if (points[i] != null) {
				
				//проверка на попадание в радиус точки
				if (Common.distance(x, y, points[i].x+offsetX, points[i].y+offsetY) < radiuses[i]) {
					
					tempIds[count] = ids[i];
					count++;
				}				
			}
		}
		
		int [] resIds = new int[count];
		System.arraycopy(tempIds, 0, resIds, 0, count);		
		return resIds;
	}
	
	public void draw(Canvas c, int sceneX, int sceneY) {
		
		Paint p = new Paint();
		p.setColor(Color.RED);
		p.setAlpha(50);
		
		for (int i = 0; i < points.length; i++)
			if (points[i] != null) {
				c.drawCircle((points[i].x+sceneX)*GameManager.GAME_SCALE, (points[i].y+sceneY)*GameManager.GAME_SCALE, radiuses[i]*GameManager.GAME_SCALE, p);
			}
	}
}
