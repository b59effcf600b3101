package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * The level's exit door. Lock i opens with key item keys[i] and is saved in state
 * firstLockState + i. Once every lock is open the door swings open, and a tap on the open door
 * completes the level. A door without locks stands open from the start.
 */
public class ElementDoor implements IElement {

	private static final int DOOR_Y = 130;
	private static final int LOCKS_Y = 160;
	private static final int LOCKS_STEP = 100;
	/**
	 * Updates between the last unlock and the door opening, so the lock can blink away first.
	 */
	private static final int OPEN_DELAY = 40;

	private int x, y;
	private Game game;

	private ItemDoor door;
	private ItemLock[] locks;
	private int[] keys;
	private int firstLockState;
	private int openTime;

	public ElementDoor(Game game, int x, int y, Sprite doorSprite, Sprite[] lockSprites, int[] keys, int firstLockState) {
		this.game = game;
		this.x = x;
		this.y = y;
		this.keys = keys;
		this.firstLockState = firstLockState;

		locks = new ItemLock[keys.length];
		for (int i = 0; i < locks.length; i++) {
			locks[i] = new ItemLock(lockSprites[i], 1, game.getState(firstLockState + i) == 1);
		}

		// Frame 0 is the closed door, frame 1 the open one; it turns on its left edge.
		door = new ItemDoor(doorSprite, true, allUnlocked());
	}

	private boolean allUnlocked() {
		for (ItemLock lock : locks)
			if (!lock.unlocked) return false;
		return true;
	}

	@Override
	public boolean hitTest(int touchX, int touchY) {
		int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

		if (!Common.checkPointCollision(touchX, touchY, ax - door.sprite.width / 2, y + DOOR_Y, door.sprite.width, door.sprite.height)) {
			return false;
		}

		if (door.opened) {
			// Only a fully open door can be walked through, and only once.
			if (door.openK >= 1 && !game.gameCompleted) {
				game.gameSounds.playSound(game.gameSounds.complete);
				game.gameCompleted = true;
				game.setGameCompleted();
			}
			return true;
		}

		// Waiting for the door to open after the last lock.
		if (openTime > 0) return true;

		int lockId = Common.findArrayValue(keys, game.inventory.activeItem);
		if (lockId != -1 && !locks[lockId].unlocked) {
			game.gameSounds.playSound(game.gameSounds.unlock);
			locks[lockId].unlock();
			game.inventory.removeItem(keys[lockId]);
			game.setState(firstLockState + lockId, 1);
			game.saveState();

			if (allUnlocked()) openTime = OPEN_DELAY;
		} else {
			game.gameSounds.playSound(game.gameSounds.doorShake);
			door.shake();
		}
		return true;
	}

	@Override
	public void update() {
		if (openTime > 0 && --openTime == 0) {
			game.gameSounds.playSound(game.gameSounds.doorOpen);
			door.open();
		}

		door.update();
		for (ItemLock lock : locks) lock.update();
	}

	@Override
	public void redraw(Canvas canvas, int layer) {
		if (layer != 0) return;

		int ax = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;
		int left = ax - door.sprite.width / 2;

		// The dark doorway shows once the door starts to open.
		if (door.openK > 0) {
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			float s = GameManager.GAME_SCALE;
			canvas.drawRect(left * s, (y + DOOR_Y) * s, (left + door.sprite.width) * s, (y + DOOR_Y + door.sprite.height) * s, paint);
		}

		door.draw(canvas, left, y + DOOR_Y, 0, 1);

		// The locks sit down the middle of the closed door and shake with it.
		if (door.openK == 0) {
			for (int i = 0; i < locks.length; i++) {
				locks[i].draw(canvas, ax - locks[i].sprite.width / 2 + (int)door.xOffset, y + LOCKS_Y + i * LOCKS_STEP + (int)door.yOffset);
			}
		}
	}
}
