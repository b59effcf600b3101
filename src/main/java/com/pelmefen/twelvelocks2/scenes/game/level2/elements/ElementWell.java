/*
 * Runs the level's well scene element: it turns taps into puzzle steps and draws the well, with
 * its rope, bucket, crank handle and watercan, from the shared well model. Progress lives in three
 * flags that mirror game state slots 44, 45 and 46. Each change is written back with setState and
 * then saveState. The steps go in order: the well opens mini-game 3 until the model is completed,
 * then the bucket can be picked up as item 17, that item fills the watercan, and the filled can is
 * then picked up as item 16.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2.elements;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.HitAreasList;
import com.pelmefen.twelvelocks2.scenes.game.common.IElement;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemInteractive;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2Resources;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.ModelWell;

public class ElementWell implements IElement {
	private static final int HIT_WELL = 0;
	private static final int HIT_BUCKET = 1;
	private static final int HIT_WATERCAN = 2; 
	
	private Game game;
	private Level2 level;
	private ModelWell model;
	private Level2Resources resources;
	private HitAreasList hitAreasList;
	private int x, y;
	private boolean bucketTaken;
	private ItemInteractive itemWatercan;
	private boolean watercanFilled;
	private boolean watercanTaken;
	
	public ElementWell(Level2 level, int x, int y) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.game = level.game;
		this.resources = level.levelResources;
		this.model = level.modelWell;
		
		hitAreasList = new HitAreasList();
		hitAreasList.add(HIT_WELL, new Point(193, 252), 63);
		hitAreasList.add(HIT_BUCKET, new Point(4, 362), 60);
		hitAreasList.add(HIT_WATERCAN, new Point(209, 520), 75);
		
		itemWatercan = new ItemInteractive(resources.watercan);
		
		// The flags are restored from saved state, so an element rebuilt after a reload starts at
		// the same step.
		bucketTaken = (game.getState(44) == 1);
		watercanFilled = (game.getState(45) == 1);
		watercanTaken = (game.getState(46) == 1);
	}
	
	@Override
	public boolean hitTest(int touchX, int touchY) {
		// This is the element's screen x after the level scroll, wrapped by Common.mod over the
		// level's total length so the element reappears as the looping level scrolls. Adding
		// elementsModOffset before the wrap and subtracting it after shifts the wrap window, so
		// the element can sit partly off the left edge.
		int wx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;
		
		int hit[] = hitAreasList.hitTest(touchX, touchY, wx, y); 
		
		// The watercan is tested first, and the branches are chained with else-if, so where hit
		// areas overlap one tap triggers at most one action, with the watercan winning.
		if (!watercanTaken && Common.findArrayValue(hit, HIT_WATERCAN) != -1) {
			// WATERCAN
			if (game.inventory.activeItem == 17) {
				// Using item 17 on the can fills it and consumes the item. This is the item
				// granted by the bucket branch below.
				watercanFilled = true;
				game.gameSounds.playSound(game.gameSounds.water1);
				
				game.setState(45, 1);
				game.inventory.removeItem(game.inventory.activeItem);
				game.saveState();
			} else {
				// An empty can that is tapped without the right item only jumps as feedback and
				// changes no state.
				if (!watercanFilled) {
					game.gameSounds.playSound(game.gameSounds.itemJump);
					itemWatercan.jump();
				} else {
					watercanTaken = true;
					game.gameSounds.playSound(game.gameSounds.itemPick);
					
					game.setState(46, 1);
					game.inventory.addItem(16);
					game.saveState();
				}
			}
			return true;
		} else 
		if (!model.gameCompleted && Common.findArrayValue(hit, HIT_WELL) != -1) {
			// WELL
			game.gameSounds.playSound(game.gameSounds.click);
			// Once the model reports completion, this branch stops matching and taps fall through
			// to the bucket.
			level.miniGames.openGame(3);
			return true;
		} else 
		if (!bucketTaken && model.gameCompleted && Common.findArrayValue(hit, HIT_BUCKET) != -1) {
			// BUCKET
			game.gameSounds.playSound(game.gameSounds.itemPick);
			// The bucket can only be taken after the well mini-game is complete and only once. Its
			// flag also hides the bucket sprite in redraw.
			bucketTaken = true;
			
			game.setState(44, 1);
			game.inventory.addItem(17);
			game.saveState();
			return true;
		}
		
		return false;
	}

	@Override
	public void update() {
		itemWatercan.update();
	}
	
	@Override
	public void redraw(Canvas c, int gameLayer) {
		int wx, wy;
		
		wx = Common.mod((int)(x - game.levelX + game.elementsModOffset), game.totalLength) - game.elementsModOffset;
		wy = y;
		if (gameLayer == 0) {
			// model.rotation is in degrees. dx is a sideways sway of at most 5 px that follows the
			// cosine of the rotation.
			float angle = (float)(model.rotation * Math.PI / 180);
			int dx = (int)(5 * Math.cos(angle));
			// Rotation is zero or negative, so subtracting rotation/2 lowers the rope and bucket
			// as the crank turns. For example, rotation -80 puts the bucket at wy+339. Past -100
			// the bucket is not drawn and the rope is pinned at a fixed depth.
			if (model.rotation > -100) {
				if (!bucketTaken) {
					resources.well_bucket.draw(c, wx - 40 + dx, wy + 299 - model.rotation/2, model.waterTaken ? 1 : 0);
				}
				resources.well_rope_2.draw(c, wx - 4 + dx, wy + 181 - model.rotation/2, 0);
			} else {
				resources.well_rope_2.draw(c, wx - 4 + dx, wy + 240, 0);
			}
			
			// The well body is drawn after the rope and bucket so that it covers them.
			resources.well_bottom.draw(c, wx - 180, wy + 250, 0);
			resources.well_top.draw(c, wx - 146, wy + 169, 0);
			
			// The upper rope sways at half the rotation angle, so its motion is slower than the
			// lower rope's.
			angle /= 2;
			dx = (int)(5 * Math.cos(angle));
			resources.well_rope_1.draw(c, wx - 33 + dx, wy + 176, 0);
			
			// The handle's vertical scale follows sin(rotation+45°), which makes it foreshorten as
			// it turns. The knob drawn next moves up to 40 px up or down on the same phase.
			resources.well_handle_1.draw(c, wx + 143, wy + 224, 0,
					null, 0, 
					new PointF(1, (float)Math.sin((model.rotation + 45) * Math.PI / 180)), 
					new PointF(0, 0.2f), 0);
			resources.well_handle_2.draw(c, wx + 146, wy + 200 + (int)(40 * Math.sin((model.rotation + 45) * Math.PI / 180)), 0);
			
			if (!watercanTaken) {
				itemWatercan.draw(c, wx + 116, wy + 425, 0);
				if (watercanFilled) {
					// The water overlay adds the can's yOffset, so it moves with the can when the
					// can jumps.
					resources.watercan_water.draw(c, wx + 181, wy + 480 + (int)itemWatercan.yOffset, 0);
				}
			}
		}
	}
}
