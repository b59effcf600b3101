/*
 * Runs the apple-trees element of level 3: tapping apples hides them for a short time, and having
 * all nine hidden at once drops a key that the player can tap to add item 0 to the inventory. The
 * constructor restores progress from game state 13 (key dropped) and 14 (key taken), hitTest
 * handles taps and writes those states back with saveState, update runs the per-frame apple timers
 * and scales, and redraw paints the trees and apples on layer 0 and the key on layer 1.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.elements;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemDropDown;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3;
import com.pelmefen.twelvelocks2.scenes.game.level3.Level3Resources;

public class ElementAppleTrees implements IElement
{
	private static final int APPLES_COUNT = 9;
	/**
	 * Number of update calls an apple stays hidden after a tap; all nine must be tapped within
	 * this window for the key to drop.
	 */
	private static final int APPLE_TIME = 100;

	private static final int HIT_APPLE_1 = 0;
	private static final int HIT_APPLE_2 = 1;
	private static final int HIT_APPLE_3 = 2;
	private static final int HIT_APPLE_4 = 3;
	private static final int HIT_APPLE_5 = 4;
	private static final int HIT_APPLE_6 = 5;
	private static final int HIT_APPLE_7 = 6;
	private static final int HIT_APPLE_8 = 7;
	private static final int HIT_APPLE_9 = 8;

	// Элемент яблок
	private int x, y;
	private Game game;
	private Level3Resources resources;
	private Point[] applePosition;
	private HitAreasList hitAreasList;
	private int[] appleTime;
	/**
	 * Draw scale of each apple: it shrinks toward 0 while its timer runs and grows back toward the
	 * resting 1.2 afterwards.
	 */
	private float[] appleScale;
	private ItemDropDown key;
	/**
	 * Set once the key has dropped; from then on the apples are neither drawn nor tappable.
	 */
	private boolean keySearched;
	private boolean keyTaken;

	// Конструктор
	public ElementAppleTrees(Level3 level, int x, int y)
	{
		this.x = x;
		this.y = y;
		game = level.game;
		resources = level.levelResources;

		applePosition = new Point[APPLES_COUNT];
		applePosition[0] = new Point(-205, 303);
		applePosition[1] = new Point(-143, 194);
		applePosition[2] = new Point(-122, 275);
		applePosition[3] = new Point(-54, 145);
		applePosition[4] = new Point(-11, 221);
		applePosition[5] = new Point(43, 294);
		applePosition[6] = new Point(91, 446);
		applePosition[7] = new Point(139, 396);
		applePosition[8] = new Point(169, 450);

		hitAreasList = new HitAreasList();
		hitAreasList.add(HIT_APPLE_1, applePosition[0], 30);
		hitAreasList.add(HIT_APPLE_2, applePosition[1], 30);
		hitAreasList.add(HIT_APPLE_3, applePosition[2], 30);
		hitAreasList.add(HIT_APPLE_4, applePosition[3], 30);
		hitAreasList.add(HIT_APPLE_5, applePosition[4], 30);
		hitAreasList.add(HIT_APPLE_6, applePosition[5], 30);
		hitAreasList.add(HIT_APPLE_7, applePosition[6], 30);
		hitAreasList.add(HIT_APPLE_8, applePosition[7], 30);
		hitAreasList.add(HIT_APPLE_9, applePosition[8], 30);

		key = new ItemDropDown(resources.dd_items, -69, 240, 610, 1);

		keySearched = (game.getState(13) == 1);
		keyTaken = (game.getState(14) == 1);
		// A key dropped but not yet picked up in an earlier session is shown in its landed state
		// straight away.
		if (keySearched && !keyTaken) key.setActiveFast();

		appleTime = new int[APPLES_COUNT];
		appleScale = new float[APPLES_COUNT];
		for (int i = 0; i < APPLES_COUNT; i++)
		{
			// After a reload with the key already dropped, the timers start non-zero, but the
			// apples stay hidden because keySearched is true.
			appleTime[i] = keySearched ? APPLE_TIME : 0;
			appleScale[i] = 1.2f;
		}
	}

	// Тестирование касаний к элементу
	@Override
	public boolean hitTest(int screenX, int screenY)
	{
		// Screen x of the element: x minus the camera's levelX, wrapped by Common.mod over
		// game.totalLength with elementsModOffset added before and taken off after; hitTest and
		// redraw use the same formula.
		int dx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

		boolean takePart = false;

		int[] hits = hitAreasList.hitTest(screenX, screenY, dx, y);

		if (!keySearched)
		{
			// An apple whose timer is still running ignores taps, so tapping it again does not
			// restart its timer.
			if (appleTime[0] == 0 && Common.findArrayValue(hits, HIT_APPLE_1) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[0] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[1] == 0 && Common.findArrayValue(hits, HIT_APPLE_2) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[1] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[2] == 0 && Common.findArrayValue(hits, HIT_APPLE_3) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[2] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[3] == 0 && Common.findArrayValue(hits, HIT_APPLE_4) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[3] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[4] == 0 && Common.findArrayValue(hits, HIT_APPLE_5) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[4] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[5] == 0 && Common.findArrayValue(hits, HIT_APPLE_6) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[5] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[6] == 0 && Common.findArrayValue(hits, HIT_APPLE_7) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[6] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[7] == 0 && Common.findArrayValue(hits, HIT_APPLE_8) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[7] = APPLE_TIME;
				takePart = true;
			}

			if (appleTime[8] == 0 && Common.findArrayValue(hits, HIT_APPLE_9) != -1)
			{
				game.gameSounds.playSound(game.gameSounds.click);
				appleTime[8] = APPLE_TIME;
				takePart = true;
			}
		}

		// takePart is only set by a fresh apple tap, so that tap is consumed here and the key is
		// not tested on the same touch.
		if (takePart && !keySearched)
		{
			// Проверка таймеров яблок
			int zeroTimers = 0;
			for (int i = 0; i < APPLES_COUNT; i++)
			{
				if (appleTime[i] == 0) zeroTimers++;
			}

			// Если все яблоки сорваны, то выбрасываем ключ
			if (zeroTimers == 0)
			{
				// Every timer is non-zero, for example when all nine taps fall within 100 updates
				// of the first, so the key drops and state 13 is saved.
				keySearched = true;
				game.gameSounds.playSound(game.gameSounds.keyDropDown);
				key.setActive(true);

				game.setState(13, 1);
				game.saveState();
			}

			return true;
		}


		// Reached when no new apple was tapped, including after the key has dropped; a hit picks
		// up the key and saves state 14.
		if (key.hitTest(screenX, screenY, dx, y))
		{
			game.gameSounds.playSound(game.gameSounds.keyPick);
			keyTaken = true;
			key.setActive(false);

			game.inventory.addItem(0);

			game.setState(14, 1);
			game.saveState();

			return true;
		}

		return false;
	}

	// Обновление элемента
	@Override
	public void update()
	{
		// Polls state 13 so that the key also drops, with its sound, if that state was set outside
		// this element.
		if (!keySearched)
		{
			if (game.getState(13) == 1)
			{
				game.gameSounds.playSound(game.gameSounds.keyDropDown);
				key.setActive(true);

				keySearched = true;
			}
		}

		for (int i = 0; i < APPLES_COUNT; i++)
		{
			if (appleTime[i] > 0 && !keySearched)
			{
				appleTime[i]--;
				// Halves the scale each update while hidden: 1.2, 0.6, 0.3 and so on.
				appleScale[i] += (0 - appleScale[i]) * 0.5f;
			}
			else
			{
				// Eases 10% of the way back to 1.2 each update; from 0 this gives 0.12, then
				// 0.228.
				appleScale[i] += (1.2f - appleScale[i]) * 0.1f;
			}
		}

		key.update();
	}

	// Отрисовка элемента
	@Override
	public void redraw(Canvas canvas, int layer)
	{
		int dx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;

		if (layer == 0)
		{
			resources.tree_1.draw(canvas, dx - 270, y + 60, 0);
			resources.tree_2.draw(canvas, dx + 54, y + 355, 0);

			for (int i = 0; i < APPLES_COUNT; i++)
			{
				// Apples are skipped once the key has dropped, and also while their scale is not
				// positive.
				if (!keySearched && appleScale[i] > 0)
				{
					resources.tree_fruit.draw(canvas, dx + applePosition[i].x, y + applePosition[i].y, 0, new PointF(appleScale[i], appleScale[i]), 0, null, new PointF(0.5f, 0.5f), 0);
				}
			}
		}

		if (layer == 1)
		{
			key.draw(canvas, dx, y, 0);
		}
	}
}
