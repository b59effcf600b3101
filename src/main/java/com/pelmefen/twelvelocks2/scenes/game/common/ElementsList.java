/*
 * Holds up to 50 scene elements in fixed slots and passes update, hit tests and per-layer drawing
 * on to each occupied one.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.twelvelocks2.scenes.game.Game;

public class ElementsList {
	
	private IElement [] elementsList;	
	private Game game;
	private static final int MAX_ELEMENTS_COUNT = 50;
	
	public ElementsList(Game newGame) {
		
		game = newGame;
		
		clear();
	}
	
	public void clear() {
		elementsList = new IElement[MAX_ELEMENTS_COUNT];
	}
	
	/**
	 * Fills the first empty slot. Nothing is stored when all 50 are taken or when createElement
	 * gives null, as this base version always does.
	 */
	public void add(int type, int posX, int posY) {
		IElement e = createElement(type, posX, posY);
		if (e != null) {
			for (int i = 0; i < elementsList.length; i++)
				if (elementsList[i] == null) {
					elementsList[i] = e;
					break;
				}
		}
	}
	
	public void update() {
		for (int i = 0; i < elementsList.length; i++)
			if (elementsList[i] != null) elementsList[i].update();
	}
	
	public boolean hitTest(int x, int y) {
		// Walks from the last slot down, so elements that redraw paints later, and so on top, are
		// tested first. The first hit stops the search.
		for (int i = elementsList.length-1; i >= 0; i--)
			if (elementsList[i] != null) {
				if (elementsList[i].hitTest(x, y)) return true;
			}
		return false;
	}
	
	public void redraw(Canvas canvas, int layer) {
		for (IElement e : elementsList)
			if (e != null) e.redraw(canvas, layer);
	}
	
	//can be redefined in child class
	public IElement createElement(int type, int posX, int posY) {
		return null;
	}
	
}
