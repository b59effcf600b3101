/*
 * Loads every image of level 2 once through the ResourcesManager and cuts each into a Sprite with
 * its columns and rows, so each image has one Sprite that all users share. Level2 builds this
 * first and hands inventory to the inventory. The door element draws door and locks, and each
 * other element reads its own group. The frame counts here must match the images: Sprite divides
 * the bitmap width by cols, so a wrong count cuts the frames in the wrong places.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.ResourcesManager;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * Sprites of level 2 and its elements.
 */
public class Level2Resources {

    /**
     * A single frame that Level2.redraw tiles across the screen with Sprite.rect, so it repeats as
     * the level scrolls.
     */
    public Sprite background;
    /**
     * Frames are numbered row by row, so ids 0 to 10 fill the top row and 11 to 21 the bottom. For
     * example, item 13 is the third frame of row two, since 13 % 11 = 2 and 13 / 11 = 1.
     */
    public Sprite inventory;
    /**
     * Callers pass the frame index themselves: ElementBookBox draws gear i with frame i, so frames
     * 0 and 1 are its two gears.
     */
    public Sprite dd_items;
    /**
     * Two frames across, matching the two states ElementDoor draws.
     */
    public Sprite door;
    /**
     * ElementDoor reads lockSprites[i] for each key, so this array needs at least as many entries
     * as DOOR_KEYS has.
     */
    public Sprite[] locks;

    // bats and clocks
    public Sprite bat;
    public Sprite clocks;
    public Sprite clocks_arrow;
    public Sprite clocks_border;
    public Sprite clocks_gear;

    // ghost table
    public Sprite ghost;
    public Sprite ghost_cap;
    public Sprite ghost_doors;
    public Sprite ghost_eye;
    public Sprite ghost_hands;
    public Sprite ghost_plug;
    public Sprite ghost_table;

    // well
    public Sprite watercan;
    public Sprite watercan_water;
    public Sprite well_bottom;
    public Sprite well_bucket;
    public Sprite well_handle_1;
    public Sprite well_handle_2;
    public Sprite well_rope_1;
    public Sprite well_rope_2;
    public Sprite well_top;

    // book box
    public Sprite book;
    public Sprite book_box;
    public Sprite book_box_doors;
    public Sprite door_elock_1;
    public Sprite door_elock_2;
    public Sprite paper;

    // fireplace
    public Sprite fire;
    public Sprite pic_2;
    public Sprite pic_2_eyes;

    /**
     * No Sprite here depends on another, so the lines can be reordered. The only need is a working
     * game.resourcesManager.
     */
    public Level2Resources(Game game) {
        ResourcesManager rm = game.resourcesManager;

        background = new Sprite(rm.getImage(R.drawable.level2_background), 1, 1);
        // One 100x100 frame per item id, 0 to 21.
        inventory = new Sprite(rm.getImage(R.drawable.level2_inventory), 11, 2);
        dd_items = new Sprite(rm.getImage(R.drawable.level2_dd_items), 11, 1);
        door = new Sprite(rm.getImage(R.drawable.level2_door), 2, 1);
        locks = new Sprite[] {
                new Sprite(rm.getImage(R.drawable.level2_lock1), 1, 1),
                new Sprite(rm.getImage(R.drawable.level2_lock2), 1, 1),
                new Sprite(rm.getImage(R.drawable.level2_lock3), 1, 1) };

        // For a one-by-one Sprite, the frame's width and height are the whole bitmap.
        bat = new Sprite(rm.getImage(R.drawable.level2_bat), 1, 1);
        clocks = new Sprite(rm.getImage(R.drawable.level2_clocks), 1, 1);
        clocks_arrow = new Sprite(rm.getImage(R.drawable.level2_clocks_arrow), 1, 1);
        clocks_border = new Sprite(rm.getImage(R.drawable.level2_clocks_border), 1, 1);
        clocks_gear = new Sprite(rm.getImage(R.drawable.level2_clocks_gear), 1, 1);

        ghost = new Sprite(rm.getImage(R.drawable.level2_ghost), 1, 1);
        ghost_cap = new Sprite(rm.getImage(R.drawable.level2_ghost_cap), 1, 1);
        // Frame 0 is the left box, frame 1 the right one.
        ghost_doors = new Sprite(rm.getImage(R.drawable.level2_ghost_doors), 2, 1);
        // Open, half-closed and closed eye, as EyeAnimation steps them.
        ghost_eye = new Sprite(rm.getImage(R.drawable.level2_ghost_eye), 3, 1);
        ghost_hands = new Sprite(rm.getImage(R.drawable.level2_ghost_hands), 2, 1);
        ghost_plug = new Sprite(rm.getImage(R.drawable.level2_ghost_plug), 1, 1);
        ghost_table = new Sprite(rm.getImage(R.drawable.level2_ghost_table), 1, 1);

        watercan = new Sprite(rm.getImage(R.drawable.level2_watercan), 1, 1);
        watercan_water = new Sprite(rm.getImage(R.drawable.level2_watercan_water), 1, 1);
        well_bottom = new Sprite(rm.getImage(R.drawable.level2_well_bottom), 1, 1);
        // Frame 0 is the empty bucket, frame 1 the full one.
        well_bucket = new Sprite(rm.getImage(R.drawable.level2_well_bucket), 2, 1);
        well_handle_1 = new Sprite(rm.getImage(R.drawable.level2_well_handle_1), 1, 1);
        well_handle_2 = new Sprite(rm.getImage(R.drawable.level2_well_handle_2), 1, 1);
        well_rope_1 = new Sprite(rm.getImage(R.drawable.level2_well_rope_1), 1, 1);
        well_rope_2 = new Sprite(rm.getImage(R.drawable.level2_well_rope_2), 1, 1);
        well_top = new Sprite(rm.getImage(R.drawable.level2_well_top), 1, 1);

        // The paper and the book lying on the box are the mini-games' pictures, drawn small.
        book = new Sprite(rm.getImage(R.drawable.big_book), 1, 1);
        book_box = new Sprite(rm.getImage(R.drawable.level2_book_box), 1, 1);
        // Frame 0 is a shut door, frame 1 an open one.
        book_box_doors = new Sprite(rm.getImage(R.drawable.level2_book_box_doors), 2, 1);
        // ElementBookBox draws elock 1 on its left door and elock 2 on its right door, each moved
        // by that door's offsets.
        door_elock_1 = new Sprite(rm.getImage(R.drawable.level2_door_elock_1), 1, 1);
        door_elock_2 = new Sprite(rm.getImage(R.drawable.level2_door_elock_2), 1, 1);
        paper = new Sprite(rm.getImage(R.drawable.big_paper), 1, 1);

        // Frame 0 burns, frame 1 is the ashes.
        fire = new Sprite(rm.getImage(R.drawable.level2_fire), 2, 1);
        pic_2 = new Sprite(rm.getImage(R.drawable.level2_pic_2), 1, 1);
        // Frame 0 is the left eye (item 0), frame 1 the right one (item 1).
        pic_2_eyes = new Sprite(rm.getImage(R.drawable.level2_pic_2_eyes), 2, 1);
    }
}
