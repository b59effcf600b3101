/*
 * Shows the current level's inventory, kept by the settings manager, as a centered row of at most
 * four cells, with page arrows when there are more items. It also tracks the selected item.
 * pageIndex rotates which list entries fill the cells. hitTest and redraw share the same layout
 * math, so a change to one must be matched in the other.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

public class Inventory {
	
	public static final int NONE = -1;
	
	public int activeItem;
	
	private int pageIndex;
	private Game game;
	private Sprite itemsSprite;
	
	public Inventory(Game newGame) {
		
		game = newGame;
		activeItem = NONE;
	}
	
	public void setItemsSprite(Sprite sprite) {
		itemsSprite = sprite;
	}
	
	//при добавлении в инвентарь нового элемента переходим сразу на его страницу
	public void addItem(int item) {	
		game.settingsManager.addInventoryItem(game.levelId, item);
		
		// With six items, pageIndex becomes -10, so cells 0 to 3 show list indices 4, 5, 0 and 1.
		if (game.settingsManager.inventoryCount[game.levelId] > 4) pageIndex = -(game.settingsManager.inventoryCount[game.levelId]+4);
	}
	
	public void removeItem(int item) {
		
		if (activeItem == item) activeItem = NONE;		
		game.settingsManager.removeInventoryItem(game.levelId, item);
	}
	
	//перевод инвентаря на следующую или предыдущую страницу
	public boolean hitTest(int x, int y) {

		// With no items, cells is 0, which skips both the arrows and the loop, so mod is never
		// taken over a zero count.
		int cells = Math.min(4, game.settingsManager.inventoryCount[game.levelId]);
		int x0 = (GameManager.GAME_WIDTH - cells*100)/2;
		
		if (game.settingsManager.inventoryCount[game.levelId] > cells) {
			// The left arrow box raises pageIndex and the right one lowers it. Either one consumes
			// the touch before the cells are checked.
			if (Common.checkPointCollision(x, y, x0-100, 10, 100, 100)) {
				pageIndex++;
				return true;
			}
			else if (Common.checkPointCollision(x, y, x0+cells*105, 10, 100, 100)) {
				pageIndex--;
				return true;
			}
		}
		
		for (int i = 0; i < cells; i++) {
			if (Common.checkPointCollision(x, y, x0+i*105, 10, 100, 100)) {
				
				int item = game.settingsManager.inventoryList[game.levelId][Common.mod(i - pageIndex, game.settingsManager.inventoryCount[game.levelId])];
				
				// Touching the selected item deselects it; touching another item selects it
				// instead.
				if (item == activeItem) activeItem = NONE;
				else activeItem = item;	
				
				return true;
			}
		}
		
		return false;
	}
	
	public void update() {}
	
	public void redraw(Canvas c) {
		
		int cells = Math.min(4, game.settingsManager.inventoryCount[game.levelId]);
		int x0 = (GameManager.GAME_WIDTH - cells*100)/2;
		
		//стрелочки влево-вправо
		if (game.settingsManager.inventoryCount[game.levelId] > cells) {		
			game.sceneResources.inventory_arrow.draw(c, x0-100+40, 25, 0);
			game.sceneResources.inventory_arrow.draw(c, x0+cells*105+8, 25, 1);
		}
		
		//все элементы инвентаря
		for (int i = 0; i < cells; i++) {
			
			int item = game.settingsManager.inventoryList[game.levelId][Common.mod(i - pageIndex, game.settingsManager.inventoryCount[game.levelId])];
			
			game.sceneResources.inventory_box.draw(c, x0+i*105, 10, 0);
			if (item == activeItem) game.sceneResources.inventory_selected.draw(c, x0+i*105-8, 0, 0);
			
			itemsSprite.draw(c, x0+i*105, 10, item);
		}
	}
	
}
