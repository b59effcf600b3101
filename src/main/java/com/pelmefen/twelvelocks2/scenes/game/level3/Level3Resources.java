/*
 * Loads every sprite that level 3 and its elements draw, all in the constructor through the game's
 * resources manager, and keeps them in public fields that Level3 and the elements read directly.
 * Level3 builds one instance before anything else and hands the inventory sprite to the game's
 * inventory. The elements are built afterwards and take the sprites they draw from it.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * Sprites of level 3 and its elements.
 */
public class Level3Resources
{
	/**
	 * Drawn by Level3.redraw over the whole screen and shifted left by the level's x position, so
	 * it scrolls with the elements.
	 */
	public Sprite background;
	public Sprite inventory;
	/**
	 * Shared by every drop-down item of the level. An element picks its frame by index, so
	 * ElementHouse's blue liquid is frame 8 of the thirteen.
	 */
	public Sprite dd_items;
	public Sprite door;
	/**
	 * Passed with DOOR_KEYS to ElementDoor by Level3Elements: four sprites, one for each entry of
	 * DOOR_KEYS.
	 */
	public Sprite[] locks;

	// apple trees
	public Sprite tree_1;
	public Sprite tree_2;
	public Sprite tree_fruit;

	// bus station
	public Sprite bench;
	public Sprite bench_box;
	public Sprite bus_station;
	public Sprite cat_body_1;
	public Sprite cat_body_2;
	public Sprite cat_body_3;
	public Sprite cat_fish;
	public Sprite cat_head;
	public Sprite cat_tail;
	public Sprite rgb_boatles;

	// garage
	public Sprite garage;
	public Sprite shovel;
	public Sprite stugg_brick;
	public Sprite stuff_wheel;
	public Sprite wrench;

	// heap of stuff
	public Sprite fly;
	public Sprite stuff;
	public Sprite stuff_cup;
	public Sprite stuff_item_1;
	public Sprite stuff_item_2;

	// house
	public Sprite box_1;
	public Sprite box_1_top;
	public Sprite electro;
	public Sprite electro_door;
	public Sprite electro_light;
	public Sprite fence;
	public Sprite fence_door;
	public Sprite house;
	public Sprite house_door;

	/**
	 * Every image is requested here at once. Level3 constructs this before it sets the inventory
	 * sprite and builds the elements, so all fields are filled before any of them are read.
	 */
	public Level3Resources(Game game)
	{
		ResourcesManager rm = game.resourcesManager;

		// The two counts cut an image into a grid of frames, and their product is the frame count:
		// 9 by 2 gives the eighteen inventory frames.
		background = new Sprite(rm.getImage(R.drawable.level3_background), 1, 1);
		// One 100x100 frame per item id, 0 to 17.
		inventory = new Sprite(rm.getImage(R.drawable.level3_inventory), 9, 2);
		dd_items = new Sprite(rm.getImage(R.drawable.level3_dd_items), 13, 1);
		door = new Sprite(rm.getImage(R.drawable.level3_car_door), 2, 1);
		locks = new Sprite[] {
				new Sprite(rm.getImage(R.drawable.level3_lock1), 1, 1),
				new Sprite(rm.getImage(R.drawable.level3_lock2), 1, 1),
				new Sprite(rm.getImage(R.drawable.level3_lock3), 1, 1),
				new Sprite(rm.getImage(R.drawable.level3_lock4), 1, 1) };

		tree_1 = new Sprite(rm.getImage(R.drawable.level3_tree_1), 1, 1);
		tree_2 = new Sprite(rm.getImage(R.drawable.level3_tree_2), 1, 1);
		tree_fruit = new Sprite(rm.getImage(R.drawable.level3_tree_fruit), 1, 1);

		bench = new Sprite(rm.getImage(R.drawable.level3_bench), 1, 1);
		bench_box = new Sprite(rm.getImage(R.drawable.level3_bench_box), 1, 1);
		bus_station = new Sprite(rm.getImage(R.drawable.level3_bus_station), 1, 1);
		cat_body_1 = new Sprite(rm.getImage(R.drawable.level3_cat_body_1), 1, 1);
		cat_body_2 = new Sprite(rm.getImage(R.drawable.level3_cat_body_2), 1, 1);
		cat_body_3 = new Sprite(rm.getImage(R.drawable.level3_cat_body_3), 1, 1);
		cat_fish = new Sprite(rm.getImage(R.drawable.level3_cat_fish), 1, 1);
		// Open, half-closed and closed eyes, as EyeAnimation steps them.
		cat_head = new Sprite(rm.getImage(R.drawable.level3_cat_head), 3, 1);
		cat_tail = new Sprite(rm.getImage(R.drawable.level3_cat_tail), 1, 1);
		// Red, green and blue liquid.
		rgb_boatles = new Sprite(rm.getImage(R.drawable.level3_rgb_boatles), 3, 1);

		garage = new Sprite(rm.getImage(R.drawable.level3_garage), 1, 1);
		shovel = new Sprite(rm.getImage(R.drawable.level3_shovel), 1, 1);
		stugg_brick = new Sprite(rm.getImage(R.drawable.level3_stugg_brick), 1, 1);
		stuff_wheel = new Sprite(rm.getImage(R.drawable.level3_stuff_wheel), 1, 1);
		wrench = new Sprite(rm.getImage(R.drawable.level3_wrench), 1, 1);

		fly = new Sprite(rm.getImage(R.drawable.level3_fly), 2, 1);
		stuff = new Sprite(rm.getImage(R.drawable.level3_stuff), 1, 1);
		stuff_cup = new Sprite(rm.getImage(R.drawable.level3_stuff_cup), 1, 1);
		stuff_item_1 = new Sprite(rm.getImage(R.drawable.level3_stuff_item_1), 1, 1);
		stuff_item_2 = new Sprite(rm.getImage(R.drawable.level3_stuff_item_2), 1, 1);

		// Doors, the gate and the lid: frame 0 shut, frame 1 open.
		box_1 = new Sprite(rm.getImage(R.drawable.level3_box_1), 1, 1);
		box_1_top = new Sprite(rm.getImage(R.drawable.level3_box_1_top), 2, 1);
		electro = new Sprite(rm.getImage(R.drawable.level3_electro), 1, 1);
		electro_door = new Sprite(rm.getImage(R.drawable.level3_electro_door), 2, 1);
		// ElementHouse draws this only once the wiring is completed, offset by the panel's jump.
		electro_light = new Sprite(rm.getImage(R.drawable.level3_electro_light), 1, 1);
		fence = new Sprite(rm.getImage(R.drawable.level3_fence), 1, 1);
		fence_door = new Sprite(rm.getImage(R.drawable.level3_fence_door), 2, 1);
		// Drawn by ElementHouse on layer 0, behind the fence and gate, which are drawn on layer 1.
		house = new Sprite(rm.getImage(R.drawable.level3_house), 1, 1);
		house_door = new Sprite(rm.getImage(R.drawable.level3_house_door), 2, 1);
	}
}
