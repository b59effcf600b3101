package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;

/**
 * An item that drops out of an element: once active it falls from its start point to floorY,
 * drifting sideways by xSpeed while it falls, and then lies there until it is picked up. Its
 * place is the centre of the frame, relative to the element.
 */
public class ItemDropDown {

	private static final float GRAVITY = 0.5f;
	private static final float JUMP_SPEED = 5;
	/**
	 * Taps this far outside the frame's inscribed circle still count.
	 */
	private static final int HIT_MARGIN = 10;

	private Sprite sprite;

	private int startX, startY;
	private int floorY;
	private float xSpeed;

	private float x, y;
	private float ySpeed;
	private boolean active;
	private boolean landed;

	public ItemDropDown(Sprite newSprite, int newX, int newY, int newFloorY, float newXSpeed) {
		sprite = newSprite;
		startX = newX;
		startY = newY;
		floorY = newFloorY;
		xSpeed = newXSpeed;

		reset();
	}

	private void reset() {
		x = startX;
		y = startY;
		ySpeed = 0;
		landed = false;
	}

	/**
	 * true starts the fall from the start point, false hides the item.
	 */
	public void setActive(boolean newActive) {
		active = newActive;
		reset();
	}

	/**
	 * Shows the item already lying where its fall would have ended.
	 */
	public void setActiveFast() {
		setActive(true);
		while (!landed) fall();
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * A short hop in place; only an item lying on the floor hops.
	 */
	public void jump() {
		if (active && landed && y >= floorY) {
			ySpeed = -JUMP_SPEED;
		}
	}

	private void fall() {
		ySpeed += GRAVITY;
		y += ySpeed;
		// Sideways drift only on the way down from the start point, not while hopping.
		if (!landed) x += xSpeed;

		if (y >= floorY) {
			y = floorY;
			ySpeed = 0;
			landed = true;
		}
	}

	public void update() {
		if (active && (!landed || ySpeed < 0 || y < floorY)) {
			fall();
		}
	}

	/**
	 * True when the point (screen units) is on the active item of the element drawn at
	 * elementX, elementY.
	 */
	public boolean hitTest(int touchX, int touchY, int elementX, int elementY) {
		if (!active) return false;
		return Common.distance(touchX, touchY, elementX + (int)x, elementY + (int)y) < sprite.width / 2 + HIT_MARGIN;
	}

	public void draw(Canvas c, int elementX, int elementY, int frame) {
		if (!active) return;
		sprite.draw(c, elementX + (int)x - sprite.width / 2, elementY + (int)y - sprite.height / 2, frame);
	}

	public int getX() {
		return (int)x;
	}

	public int getY() {
		return (int)y;
	}
}
