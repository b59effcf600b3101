package com.pelmefen.twelvelocks2.misc;

/**
 * Offset and scale of the game area on the screen; touches are mapped back through them.
 */
public class CanvasPositions {
    public int x;
    public int y;
    public float scale = 1.0f;
}
