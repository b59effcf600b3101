/*
 * Runs the bus-stop element of level 3: a cat that jumps down when item 11 is used on it and drops
 * a key, a green bottle the player can take, and a box that opens mini-game 3 and, once game state
 * 56 is 1, shakes and drops a second key. The constructor restores all of this from saved game
 * states, hitTest checks the taps in a fixed order and saves each change, update animates the
 * tail, eye, box, keys and the cat's jump, and redraw paints everything on layer 1.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.elements;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.EyeAnimation;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3Resources;

public class ElementBusStation implements IElement
{
	private static final int HIT_CAT = 0;
	private static final int HIT_BOX = 1;
	private static final int HIT_BOATLE_GREEN = 2;

	// Элемент остановка автобуса
	private Level3 level;
	private int x, y;
	private Game game;
	private Level3Resources resources;
	private HitAreasList hitAreasList;

	// Кот
	private float catJumpTime;
	/**
	 * Cat pose: 0 is sitting, 1 is jumping, and 2 is on the bench after the jump; setCatPositions
	 * must run after every change so that the head, tail and offset match the pose.
	 */
	private int catState;
	private EyeAnimation catEye;
	private Point catHead;
	private Point catTail;
	private Point catOffset;
	private int tailTime;
	private float tailRotation;
	/**
	 * Whole-degree angle the tail eases toward; a new one is picked whenever tailTime runs out.
	 */
	private int tailRotationTarget;

	// Бокс
	private ItemInteractive itemBox;
	private ItemDropDown itemKey;
	private boolean keySearched;
	private boolean keyTaken;
	private boolean boatleTaken;
	private ItemDropDown itemKey2;
	private boolean key2Searched;
	private boolean key2Taken;

	// Конструктор
	public ElementBusStation(Level3 level, int x, int y)
	{
		this.level = level;
		this.x = x;
		this.y = y;
		game = level.game;
		resources = level.levelResources;

		hitAreasList = new HitAreasList();
		hitAreasList.add(HIT_CAT, new Point(113, 378), 65);
		hitAreasList.add(HIT_BOX, new Point(-47, 544), 55);
		// Two circles share the HIT_BOX id, so a tap on either half of the box counts as the same
		// target.
		hitAreasList.add(HIT_BOX, new Point(38, 544), 55);
		hitAreasList.add(HIT_BOATLE_GREEN, new Point(-208, 543), 44);


		catEye = new EyeAnimation(resources.cat_head);

		itemBox = new ItemInteractive(resources.bench_box);

		itemKey = new ItemDropDown(resources.dd_items, 115, 437, 610, 1);
		itemKey2 = new ItemDropDown(resources.dd_items, -5, 553, 610, -1);

		boatleTaken = (game.getState(32) == 1);

		keySearched = (game.getState(27) == 1);
		keyTaken = (game.getState(28) == 1);
		if (keySearched && !keyTaken) itemKey.setActiveFast();

		key2Searched = (game.getState(54) == 1);
		key2Taken = (game.getState(55) == 1);
		if (key2Searched && !key2Taken) itemKey2.setActiveFast();

		// After a reload with the key already dropped, the cat goes straight to its final pose and
		// skips the jump.
		catState = keySearched ? 2 : 0;
		setCatPositions();
	}

	private void setCatPositions()
	{
		if (catState == 0)
		{
			catHead = new Point(69, 274);
			catTail = new Point(133, 410);
			catOffset = new Point();
		}

		if (catState == 1)
		{
			catHead = new Point(-60, 260);
			catTail = new Point(61, 326);
			catOffset = new Point();
			// Needs catJumpTime to be set first, which is why hitTest resets it to 0 before
			// calling setCatPositions.
			updateCatOffset();
		}

		if (catState == 2)
		{
			catHead = new Point(-153, 327);
			catTail = new Point(-29, 398);
			catOffset = new Point();
		}
	}

	private void updateCatOffset()
	{
		// Смещение кота по дуге прыжка
		int backJumpWidth = 120;

		// Moves the cat left as the jump time goes from 0 to 1: 50 at time 0, -10 at 0.5 and -70
		// at 1.
		catOffset.x = (int)((0.5f - catJumpTime) * backJumpWidth) - 10;
		// The vertical offset is 40 at both ends and 40 - 60 = -20 at time 0.5, giving an arc that
		// rises in the middle.
		catOffset.y = 40 - (int)(Math.sin(catJumpTime * Math.PI) * 60);
	}

	// Тестирование касаний к элементу
	@Override
	public boolean hitTest(int screenX, int screenY)
	{
		int dx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

		int[] hits = hitAreasList.hitTest(screenX, screenY, dx, y);


		// Key pickups are tested before the cat, bottle and box, so a tap on a dropped key takes
		// the key even if it lies over another hit area.
		if (itemKey.hitTest(screenX, screenY, dx, y))
		{
			game.gameSounds.playSound(game.gameSounds.keyPick);
			keyTaken = true;
			itemKey.setActive(false);

			game.inventory.addItem(5);

			game.setState(28, 1);
			game.saveState();

			return true;
		}


		if (itemKey2.hitTest(screenX, screenY, dx, y))
		{
			game.gameSounds.playSound(game.gameSounds.keyPick);
			key2Taken = true;
			itemKey2.setActive(false);

			game.inventory.addItem(17);

			game.setState(55, 1);
			game.saveState();

			return true;
		}


		// Only works while the active inventory item is 11; the item is used up, the key drops,
		// and the jump starts from time 0.
		if (!keySearched && game.inventory.activeItem == 11 && Common.findArrayValue(hits, HIT_CAT) != -1)
		{
			keySearched = true;
			game.gameSounds.playSound(game.gameSounds.cat);
			game.gameSounds.playSound(game.gameSounds.keyDropDown);
			itemKey.setActive(true);

			catState = 1;
			catJumpTime = 0;
			setCatPositions();

			game.inventory.removeItem(game.inventory.activeItem);

			game.setState(27, 1);
			game.saveState();

			return true;
		}

		if (!boatleTaken && Common.findArrayValue(hits, HIT_BOATLE_GREEN) != -1)
		{
			game.gameSounds.playSound(game.gameSounds.itemPick);
			boatleTaken = true;

			game.inventory.addItem(15);

			game.setState(32, 1);
			game.saveState();

			return true;
		}


		if (Common.findArrayValue(hits, HIT_BOX) != -1)
		{
			// While state 56 is not 1, the box opens mini-game 3, which Level3MiniGames builds as
			// the traffic-lights game; afterwards tapping shakes the box.
			if (game.getState(56) != 1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				level.miniGames.openGame(3);
			}
			else
			{
				game.gameSounds.playSound(game.gameSounds.itemJump);
				itemBox.shake();

				// Only the first shake after the mini-game drops the second key; later taps just
				// shake the box.
				if (!key2Searched)
				{
					key2Searched = true;
					itemKey2.setActive(true);
					game.gameSounds.playSound(game.gameSounds.keyDropDown);

					game.setState(54, 1);
					game.saveState();
				}
			}

			return true;
		}

		return false;
	}

	// Обновление элемента
	@Override
	public void update()
	{
		tailTime--;
		if (tailTime <= 0)
		{
			// tailTime starts at 0, so a target is picked on the first update; each one then lasts
			// 40 to 79 updates.
			tailTime = ((int)(Math.random() * 40)) + 40;
			// Math.random is in [0, 1), so the target is in (-10, 10], truncated toward zero by
			// the cast.
			tailRotationTarget = (int)(10 - Math.random() * 20);
		}

		tailRotation += (tailRotationTarget - tailRotation) * 0.1f;

		catEye.update();

		itemBox.update();

		itemKey.update();

		itemKey2.update();

		if (catState == 1)
		{
			if (catJumpTime < 1)
			{
				// At 0.08 per update the jump takes 13 updates to reach 1 before the cat switches
				// to pose 2.
				catJumpTime += 0.08f;
				updateCatOffset();
			}
			else
			{
				catState = 2;
				setCatPositions();
			}
		}
	}

	// Отрисовка элемента
	@Override
	public void redraw(Canvas canvas, int layer)
	{
		int dx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

		if (layer == 1)
		{
			resources.bench.draw(canvas, dx - 290, y + 420, 0);

			if (!boatleTaken) resources.rgb_boatles.draw(canvas, dx - 247, y + 495, 1);

			resources.bus_station.draw(canvas, dx + 232, y + 100, 0);
			// The number is drawn centred on the bus-stop sign, at 0.4 scale.
			game.resourcesManager.defaultFont.textOut(canvas, dx + 315, y + 207, "9471", 0, 0, DrawFont.ALIGN_CENTER, 0.4f);

			if (keySearched) resources.cat_fish.draw(canvas, dx - 143, y + 399, 0);

			// Хвост за телом
			resources.cat_tail.draw(canvas, dx + catTail.x + catOffset.x, y + catTail.y + catOffset.y, 0, null, tailRotation, null, new PointF(0, 1), 0);

			// The tail is drawn before the body so that it appears behind it; each body sprite has
			// its own anchor, and the jump offset moves it along the arc.
			if (catState == 0) resources.cat_body_1.draw(canvas, dx + 73 + catOffset.x, y + 319 + catOffset.y, 0);
			if (catState == 1) resources.cat_body_2.draw(canvas, dx - 38 + catOffset.x, y + 301 + catOffset.y, 0);
			if (catState == 2) resources.cat_body_3.draw(canvas, dx - 116 + catOffset.x, y + 365 + catOffset.y, 0);
			catEye.draw(canvas, dx + catHead.x + catOffset.x, y + catHead.y + catOffset.y);

			itemBox.draw(canvas, dx - 116, y + 495, 0);

			itemKey.draw(canvas, dx, y, 5);
			itemKey2.draw(canvas, dx, y, 12);
		}
	}
}
