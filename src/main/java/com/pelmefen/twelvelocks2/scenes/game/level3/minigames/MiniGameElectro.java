package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.ItemSpring;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

/**
 * Wiring board with seven plugs and three wires. A wire end is dragged from its plug to a free
 * one; the layout is saved after every move and checked by the model.
 */
public class MiniGameElectro extends SMiniGame {
	private static final int WIRES_COUNT = 3;
	private static final int WIRE_LENGTH = 400;
	private static final int PLUG_RADIUS = 40;
	// Plug centres relative to (GAME_WIDTH/2, 0): four on top, three below.
	private static final Point[] PLUGS = {
			new Point(-195, 170), new Point(-65, 170), new Point(65, 170), new Point(195, 170),
			new Point(-130, 330), new Point(0, 330), new Point(130, 330)
	};
	// The wire that belongs in each plug, as ModelElectro checks it (0 none): its socket's colour.
	private static final int[] PLUG_WIRES = {3, 2, 1, 3, 0, 1, 2};
	
	private Game game;
	private ModelElectro model;
	private Sprite background;
	private Sprite line;
	private Sprite plug;
	/** Wire k (ids 1..3) is wires[k - 1]; its start point sits on the plug holding k in plugStartIds. */
	private ItemSpring[] wires;
	
	private int dragWire;
	private boolean dragStart;
	private int dragPlug;
	
	private int gameFinishTime;
	
	public MiniGameElectro(Game game, ModelElectro model) {
		this.game = game;
		this.model = model;
		
		background = new Sprite(game.resourcesManager.getImage(R.drawable.big_electro_bg), 1, 1);
		// One line frame a wire; plug frame 0 is a wire end, frame 1 a plain socket, 1 + k wire k's.
		line = new Sprite(game.resourcesManager.getImage(R.drawable.big_electro_line), 1, WIRES_COUNT);
		plug = new Sprite(game.resourcesManager.getImage(R.drawable.big_electro_plug), 2 + WIRES_COUNT, 1);
		
		wires = new ItemSpring[WIRES_COUNT];
		for (int k = 1; k <= WIRES_COUNT; k++) {
			wires[k - 1] = new ItemSpring(line, plug, WIRE_LENGTH, 25);
			wires[k - 1].setPosition(true, true, PLUGS[Common.findArrayValue(model.plugStartIds, k)]);
			wires[k - 1].setPosition(false, true, PLUGS[Common.findArrayValue(model.plugEndIds, k)]);
			wires[k - 1].reset();
		}
		
		dragWire = 0;
	}
	
	@Override
	public void update() {
		if (model.gameCompleted) {
			gameFinishTime++;
			if (gameFinishTime > 50) {
				game.closeMiniGame();
			}
		}
		
		// The dragged end follows the finger.
		if (dragWire > 0) {
			wires[dragWire - 1].setPosition(dragStart, true,
					game.swipeController.currentTouchX - GameManager.GAME_WIDTH/2, game.swipeController.currentTouchY);
		}
		
		for (int k = 0; k < WIRES_COUNT; k++) {
			wires[k].update();
		}
	}
	
	/**
	 * The plug whose centre is within PLUG_RADIUS of the point, or -1.
	 */
	private int getPlug(int x, int y) {
		int cx = GameManager.GAME_WIDTH/2;
		for (int i = 0; i < PLUGS.length; i++) {
			if (Common.distance(x, y, cx + PLUGS[i].x, PLUGS[i].y) < PLUG_RADIUS) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public boolean hitTest(int x, int y, boolean up, boolean tap) {
		int cx = GameManager.GAME_WIDTH/2;
		
		if (!up) {
			// A press on a plug holding a wire end picks that end up.
			int p = getPlug(x, y);
			if (!model.gameCompleted && p != -1 && (model.plugStartIds[p] != 0 || model.plugEndIds[p] != 0)) {
				game.gameSounds.playSound(game.gameSounds.click);
				dragPlug = p;
				dragStart = model.plugStartIds[p] != 0;
				dragWire = dragStart ? model.plugStartIds[p] : model.plugEndIds[p];
			}
		} else if (dragWire > 0) {
			// Dropped on a free plug the end moves there; anywhere else it goes back.
			int p = getPlug(x, y);
			if (p != -1 && model.plugStartIds[p] == 0 && model.plugEndIds[p] == 0) {
				int[] ids = dragStart ? model.plugStartIds : model.plugEndIds;
				ids[dragPlug] = 0;
				ids[p] = dragWire;
				dragPlug = p;
				
				game.gameSounds.playSound(game.gameSounds.swap1);
				model.saveGameState();
				if (model.checkGameComplete()) {
					game.gameSounds.playSound(game.gameSounds.complete);
					gameFinishTime = 0;
				}
			}
			wires[dragWire - 1].setPosition(dragStart, true, PLUGS[dragPlug]);
			dragWire = 0;
		}
		
		return Common.checkPointCollision(x, y, cx - background.width/2, 100, background.width, background.height);
	}
	
	@Override
	public void redraw(Canvas c) {
		int cx = GameManager.GAME_WIDTH/2;
		background.draw(c, cx - background.width/2, 100, 0);
		for (int i = 0; i < PLUGS.length; i++) {
			plug.draw(c, cx + PLUGS[i].x - plug.width/2, PLUGS[i].y - plug.height/2, 1 + PLUG_WIRES[i]);
		}
		for (int k = 0; k < WIRES_COUNT; k++) {
			wires[k].draw(c, cx, 0, k);
		}
	}
}
